package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sport of the local sport table, with its names in three languages. sets and games are above 0
 * for sports scored by sets (and games within them); cover names the drawable used as match
 * background. The flags tell whether the sport counts points instead of goals, records match
 * events, and uses positions, the preferred foot and height/weight in player profiles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sport {

    @JsonProperty("_id") private long id;
    @JsonProperty("name") private String name;
    @JsonProperty("spanish") private String spanish;
    @JsonProperty("english") private String english;
    @JsonProperty("portuguese") private String portuguese;
    @JsonProperty("sets") private int sets;
    @JsonProperty("games") private int games;
    @JsonProperty("cover") private String cover;
    @JsonProperty("stats_points") private boolean statsPoints;
    @JsonProperty("events") private boolean withEvents;
    @JsonProperty("position") private boolean position;
    @JsonProperty("foot") private boolean foot;
    @JsonProperty("size") private boolean size;

    /**
     * Matches on the language prefix, so "en_GB" gives english and "pt_BR" gives portuguese. Any
     * other language falls back to name. currentLanguage must not be null.
     */
    public String getLocalizedName(String currentLanguage) {
        if (currentLanguage.startsWith("en")) {
            return english;
        } else if (currentLanguage.startsWith("es")) {
            return spanish;
        } else if (currentLanguage.startsWith("pt")) {
            return portuguese;
        }
        return name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getPortuguese() {
        return portuguese;
    }

    public void setPortuguese(String portuguese) {
        this.portuguese = portuguese;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isStatsPoints() {
        return statsPoints;
    }

    public void setStatsPoints(boolean statsPoints) {
        this.statsPoints = statsPoints;
    }

    public boolean isWithEvents() {
        return withEvents;
    }

    public void setWithEvents(boolean withEvents) {
        this.withEvents = withEvents;
    }

    public boolean isPosition() {
        return position;
    }

    public void setPosition(boolean position) {
        this.position = position;
    }

    public boolean isFoot() {
        return foot;
    }

    public void setFoot(boolean foot) {
        this.foot = foot;
    }

    public boolean isSize() {
        return size;
    }

    public void setSize(boolean size) {
        this.size = size;
    }
}
