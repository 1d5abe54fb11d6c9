package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The events (goals, cards, ...) recorded in a match, with the status code of the answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchEvents {

    @JsonProperty("status")
    public int status;
    @JsonProperty("match_events")
    private ArrayList<MatchEvent> matchEvents = new ArrayList<>();

    public ArrayList<MatchEvent> getMatchEvents() {
        return matchEvents;
    }
}
