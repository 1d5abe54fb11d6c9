/*
 * Jackson fills licenses from the licenses key. The list starts empty, so getLicenses gives an
 * empty list rather than null when the key is absent.
 */
package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The licences of a player.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LicenseList {

    @JsonProperty("licenses")
    private ArrayList<License> licenses = new ArrayList<>();

    public ArrayList<License> getLicenses() {
        return licenses;
    }
}
