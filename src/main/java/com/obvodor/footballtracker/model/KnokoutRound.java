package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * One round of a knockout bracket, numbered from 1, with its matches.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnokoutRound {

    @JsonProperty("round")
    public int round;
    @JsonProperty("matches")
    private ArrayList<KnockoutRoundMatch> matches = new ArrayList<>();

    public ArrayList<KnockoutRoundMatch> getMatches() {
        return matches;
    }
}
