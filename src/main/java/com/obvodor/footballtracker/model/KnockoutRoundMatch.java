package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A match of a knockout round as the bracket shows it. The teams are shown only when isPublic
 * is 1; homeWinner tells which side won a played match.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnockoutRoundMatch {

    @JsonProperty("idMatch")
    public long idMatch;
    @JsonProperty("isPublic")
    public int isPublic;
    @JsonProperty("played")
    public boolean played;
    @JsonProperty("homeWinner")
    public boolean homeWinner;
    @JsonProperty("homeTeamName")
    public String homeTeamName;
    @JsonProperty("awayTeamName")
    public String awayTeamName;
    @JsonProperty("homeScore")
    public int homeScore;
    @JsonProperty("awayScore")
    public int awayScore;
    @JsonProperty("homeCrest")
    public String homeCrest;
    @JsonProperty("awayCrest")
    public String awayCrest;
}
