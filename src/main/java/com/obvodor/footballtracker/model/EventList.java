package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A list of events (searches, popular events, an organiser's events). getCompetitions() returns
 * the same list as the events field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventList {

    @JsonProperty("events")
    public ArrayList<Event> events = new ArrayList<>();

    @JsonIgnore
    public ArrayList<Event> getCompetitions() {
        return events;
    }
}
