/*
 * Holds the title, description and photo address of a training entry on top of the Element fields;
 * Jackson fills each one from the JSON key of the same name and skips keys it does not know.
 */
package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A training session shown in a team's timeline (timelineType "training").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Training extends Element {
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * Stays null when the JSON has no photoUrl key, so code that shows the photo must check for
     * null.
     */
    @JsonProperty("photoUrl")
    private String photoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
