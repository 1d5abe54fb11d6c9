package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A competition's group draw before it is confirmed: the teams not yet placed in a group and the
 * groups with the teams placed so far.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoReadyGroups {
    @JsonProperty("status")
    private int status;
    @JsonProperty("teams")
    private ArrayList<Team> teams;
    @JsonProperty("groups")
    private ArrayList<Group> groups;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Team> getTeams() {
        if (teams == null)
            teams = new ArrayList<>();
        return teams;
    }

    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Group> getGroups() {
        if (groups == null)
            groups = new ArrayList<>();
        return groups;
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
    }
}
