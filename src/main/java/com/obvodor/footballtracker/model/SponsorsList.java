package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The sponsors of an element.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorsList {
    @JsonProperty("sponsors")
    private ArrayList<Sponsor> sponsors;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Sponsor> getSponsors() {
        if (sponsors == null)
            sponsors = new ArrayList<>();
        return sponsors;
    }

    public void setSponsors(ArrayList<Sponsor> sponsors) {
        this.sponsors = sponsors;
    }
}
