package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A list of competitions (tournaments) as the server returns it, e.g. an event's competitions or
 * a team's seasons.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompetitionTournaments {

    @JsonProperty("competitions")
    private ArrayList<Competition> competitions = new ArrayList<>();

    public ArrayList<Competition> getCompetitions() {
        return competitions;
    }
}
