package com.obvodor.footballtracker.events;

import com.obvodor.footballtracker.model.Player;

import java.util.ArrayList;

/**
 * Carries the players just fetched for one team of a match.
 */
public class UpdatePlayersEvent {

    public long idTeam;
    public ArrayList<Player> players;

    public UpdatePlayersEvent(long idTeam, ArrayList<Player> players) {
        this.idTeam = idTeam;
        this.players = players;
    }
}
