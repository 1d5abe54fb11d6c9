package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A tournament's table shown in a team's timeline. It is drawn with the same table card as a
 * Competition, so it is one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TournamentTimeline extends Competition {
}
