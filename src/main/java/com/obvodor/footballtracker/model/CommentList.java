package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The comments of a news item, as the server lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentList {

    @JsonProperty("comments")
    private ArrayList<Comment> comments = new ArrayList<>();

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
