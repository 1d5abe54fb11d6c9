package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The members of a team or event, with the sport whose stats their cards show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerMembers {
    @JsonProperty("id_sport")
    public int idSport;
    @JsonProperty("players")
    private ArrayList<Player> players;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Player> getPlayers() {
        if (players == null)
            players = new ArrayList<>();
        return players;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }
}
