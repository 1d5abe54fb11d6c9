package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A page of news.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsList {
    @JsonProperty("news")
    private ArrayList<News> news;

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<News> getNews() {
        if (news == null)
            news = new ArrayList<>();
        return news;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }
}
