package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A list of matches (fixtures, results, pending or followed matches) with the status code of the
 * answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchesList {

    @JsonProperty("status")
    public int status;
    @JsonProperty("matches")
    private ArrayList<Match> matches = new ArrayList<>();

    public ArrayList<Match> getMatches() {
        return matches;
    }
}
