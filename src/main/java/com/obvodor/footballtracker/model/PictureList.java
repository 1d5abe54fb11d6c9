package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A page of an element's gallery: its pictures, its videos and, when it has one, the id of a
 * video channel that is shown instead of the single videos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PictureList {
    @JsonProperty("channel")
    public String channel;
    @JsonProperty("pictures")
    private ArrayList<Picture> pictures;
    @JsonProperty("videos")
    private ArrayList<Video> videos;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Picture> getPictures() {
        if (pictures == null)
            pictures = new ArrayList<>();
        return pictures;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Video> getVideos() {
        if (videos == null)
            videos = new ArrayList<>();
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }
}
