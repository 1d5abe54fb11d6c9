package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The referees of an event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefereeList {
    @JsonProperty("referees")
    private ArrayList<Referee> referees;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Referee> getReferees() {
        if (referees == null)
            referees = new ArrayList<>();
        return referees;
    }

    public void setReferees(ArrayList<Referee> referees) {
        this.referees = referees;
    }
}
