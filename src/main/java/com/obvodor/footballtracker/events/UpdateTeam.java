package com.obvodor.footballtracker.events;

import com.obvodor.footballtracker.model.Team;

/**
 * Carries a team whose details have just changed.
 */
public class UpdateTeam {

    public Team team;

    public UpdateTeam(Team team) {
        this.team = team;
    }
}
