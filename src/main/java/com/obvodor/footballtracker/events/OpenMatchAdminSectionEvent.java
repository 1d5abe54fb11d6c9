package com.obvodor.footballtracker.events;

import com.obvodor.footballtracker.model.Player;

import java.util.ArrayList;

/**
 * Asks the match admin host to open a section by its code; -1 closes the current one. The player
 * lists stay null unless a poster sets them.
 */
public class OpenMatchAdminSectionEvent {

    public int section;
    public ArrayList<Player> homePlayers;
    public ArrayList<Player> awayPlayers;

    public OpenMatchAdminSectionEvent(int section) {
        this.section = section;
    }
}
