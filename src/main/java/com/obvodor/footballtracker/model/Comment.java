package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's comment on a news item: who wrote it, the text, when (a date-time string) and the
 * writer's picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment extends Element {

    @JsonProperty("username")
    private String username;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("time")
    private String time;
    @JsonProperty("photoUrl")
    private String photoUrl;

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
