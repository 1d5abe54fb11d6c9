package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A page of teams. A new TeamList holds an empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamList {
    @JsonProperty("status")
    public int status;
    @JsonProperty("teams")
    public ArrayList<Team> teams = new ArrayList<>();

    /**
     * Never returns null: a null list (from a "teams": null answer) is replaced by an empty one
     * that is kept, so the public field is non-null afterwards too.
     */
    public ArrayList<Team> getTeams() {
        if (teams == null)
            teams = new ArrayList<>();
        return teams;
    }

    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }
}
