package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A team's row in a competition's fair play ranking: its id and name (from Element), its crest
 * and its fair play points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FairPlay extends Element {

    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("points")
    private int points;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPoints() {
        return points;
    }
}
