package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Everything the server keeps for the user, loaded into the local database after signing in:
 * events (own and followed), teams (own, to claim, claimed and followed), matches and
 * notifications. Any list may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class History {

    @JsonProperty("events")
    public ArrayList<Event> events;
    @JsonProperty("followedEvents")
    public ArrayList<Event> followedEvents;
    @JsonProperty("teams")
    public ArrayList<Team> teams;
    @JsonProperty("toClaimTeams")
    public ArrayList<Team> toClaimTeams;
    @JsonProperty("claimedTeams")
    public ArrayList<Team> claimedTeams;
    @JsonProperty("followedTeams")
    public ArrayList<Team> followedTeams;
    @JsonProperty("matches")
    public ArrayList<Match> matches;
    @JsonProperty("notifications")
    public ArrayList<Notification> notifications;
}
