package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The rankings of a competition, each with its first entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rankings {
    @JsonProperty("rankings")
    private ArrayList<Ranking> rankings;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Ranking> getRankings() {
        if (rankings == null)
            rankings = new ArrayList<>();
        return rankings;
    }

    public void setRankings(ArrayList<Ranking> rankings) {
        this.rankings = rankings;
    }
}
