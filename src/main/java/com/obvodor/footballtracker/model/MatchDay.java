package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A weekly slot of a competition's calendar: a pitch id, a day (1 to 7, an index into day_array)
 * and a time text. In JSON it is only {"pitch", "day", "time"}, the form the competition stores
 * its match days in. Match days have no server id, so each instance gets its own idMatchDay for
 * selecting it in a list.
 */
@JsonIgnoreProperties(value = {"_id", "owner", "name", "public"}, ignoreUnknown = true)
public class MatchDay extends Element {

    private static final AtomicLong NEXT_ID = new AtomicLong();

    @JsonIgnore
    private final long idMatchDay = NEXT_ID.incrementAndGet();
    @JsonProperty("pitch")
    private long pitch;
    @JsonProperty("day")
    private int day;
    @JsonProperty("time")
    private String time;

    public MatchDay(long pitch, int day, String time) {
        this.pitch = pitch;
        this.day = day;
        this.time = time;
    }

    @JsonIgnore
    public long getIdMatchDay() {
        return idMatchDay;
    }

    public long getPitch() {
        return pitch;
    }

    public int getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }
}
