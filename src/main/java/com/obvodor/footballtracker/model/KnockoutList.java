/*
 * Jackson fills the two round lists from their keys. The getters return the lists themselves, so
 * changes a caller makes show in this object.
 */
package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A competition's knockout bracket: the main rounds and the consolation rounds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnockoutList {

    /**
     * Starts empty, so getKnockouts returns an empty list, not null, when the answer lacks this
     * key.
     */
    @JsonProperty("knockouts")
    private ArrayList<KnokoutRound> knockouts = new ArrayList<>();
    @JsonProperty("knockouts_consolations")
    private ArrayList<KnokoutRound> knockoutsConsolations = new ArrayList<>();

    public ArrayList<KnokoutRound> getKnockouts() {
        return knockouts;
    }

    public ArrayList<KnokoutRound> getKnockoutsConsolations() {
        return knockoutsConsolations;
    }
}
