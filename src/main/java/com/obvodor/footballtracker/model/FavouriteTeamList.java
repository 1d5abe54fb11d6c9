package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The favourite teams found by a search. getFavouriteTeams() returns the favouriteTeams field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouriteTeamList {

    @JsonProperty("favouriteTeams")
    public ArrayList<FavouriteTeam> favouriteTeams = new ArrayList<>();

    public ArrayList<FavouriteTeam> getFavouriteTeams() {
        return favouriteTeams;
    }
}
