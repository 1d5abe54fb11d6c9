package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A pitch (venue) of an event: its name, its address and the coordinates of that address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pitch extends Element {
    @JsonProperty("location")
    private String location;
    @JsonProperty("latitude")
    private double latitude;
    @JsonProperty("longitude")
    private double longitude;

    /**
     * The address, as the place picker gave it.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The name, which is what drop-down lists of pitches show.
     */
    @Override
    public String toString() {
        return getName();
    }
}
