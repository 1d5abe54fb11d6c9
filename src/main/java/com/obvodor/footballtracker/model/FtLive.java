package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A featured live tournament, kept in the local ftLive table. An event screen opened with its id
 * shows its name and picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FtLive extends Element {

    @JsonProperty("photoUrl")
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
