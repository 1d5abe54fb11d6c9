/*
 * Receives a finished competition's summary from JSON through Jackson. Each list starts empty, so
 * a key missing from the answer leaves an empty list rather than null.
 */
package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The summary of a finished competition: the winning teams, the top scorers and the MVPs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompetitionSummary {

    @JsonProperty("teams")
    private ArrayList<Team> teams = new ArrayList<>();
    @JsonProperty("scorers")
    private ArrayList<Player> scorers = new ArrayList<>();
    @JsonProperty("mvps")
    private ArrayList<Player> mvps = new ArrayList<>();

    /**
     * The getters return the stored lists themselves, so callers that change them change this
     * summary.
     */
    public ArrayList<Team> getTeams() {
        return teams;
    }

    public ArrayList<Player> getScorers() {
        return scorers;
    }

    public ArrayList<Player> getMvps() {
        return mvps;
    }
}
