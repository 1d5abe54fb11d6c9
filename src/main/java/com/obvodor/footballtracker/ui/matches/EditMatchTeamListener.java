package com.obvodor.footballtracker.ui.matches;

import com.obvodor.footballtracker.model.Team;

/**
 * Called when a new home or away team has been picked for a match.
 */
public interface EditMatchTeamListener {

    void onTeamSelected(Team team, boolean isHome);
}
