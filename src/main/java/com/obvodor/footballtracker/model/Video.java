package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video of a gallery. platform 1 is YouTube, any other value Twitch; url is the video id on
 * that platform.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Video extends Element {
    @JsonProperty("platform")
    private int platform;
    @JsonProperty("url")
    private String url;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
