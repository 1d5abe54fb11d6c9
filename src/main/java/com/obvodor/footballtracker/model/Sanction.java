package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sanction of a competition. It belongs to a matchday in the league phase (round 0) or to a
 * knockout round; message is HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sanction extends Element {
    @JsonProperty("id")
    private long id;
    @JsonProperty("matchday")
    private int matchday;
    @JsonProperty("round")
    private int round;
    @JsonProperty("message")
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMatchday() {
        return matchday;
    }

    public void setMatchday(int matchday) {
        this.matchday = matchday;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
