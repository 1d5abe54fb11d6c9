package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The pitches (venues) of an event or tournament.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VenuesList {
    @JsonProperty("status")
    public int status;
    @JsonProperty("pitches")
    private ArrayList<Pitch> pitches;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Pitch> getPitches() {
        if (pitches == null)
            pitches = new ArrayList<>();
        return pitches;
    }

    public void setPitches(ArrayList<Pitch> pitches) {
        this.pitches = pitches;
    }
}
