package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The sanctions of a competition, in matchday and round order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SanctionList {
    @JsonProperty("sanctions")
    private ArrayList<Sanction> sanctions;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Sanction> getSanctions() {
        if (sanctions == null)
            sanctions = new ArrayList<>();
        return sanctions;
    }

    public void setSanctions(ArrayList<Sanction> sanctions) {
        this.sanctions = sanctions;
    }
}
