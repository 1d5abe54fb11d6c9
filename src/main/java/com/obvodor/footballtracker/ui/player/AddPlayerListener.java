package com.obvodor.footballtracker.ui.player;

import com.obvodor.footballtracker.model.Player;

/**
 * Result of the add-player dialog: either a new player typed in, or an existing player to invite.
 */
public interface AddPlayerListener {

    void onPlayerAdded(String name, String lastName, int shirtNumber, int teamId, int ownerId);

    void onPlayerInvited(Player player);
}
