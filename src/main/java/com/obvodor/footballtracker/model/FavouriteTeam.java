package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A professional team a user can pick as a favourite while signing up. idSport 1 is football.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouriteTeam extends ElementWithManager {

    @JsonProperty("id_sport")
    private long idSport;

    public long getIdSport() {
        return idSport;
    }
}
