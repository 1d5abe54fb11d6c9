package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A group of a competition's group phase and the teams drawn into it. teams may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {

    @JsonProperty("_id")
    private long id;
    @JsonProperty("teams")
    private ArrayList<Team> teams;

    public long getId() {
        return id;
    }

    public ArrayList<Team> getTeams() {
        return teams;
    }
}
