/*
 * Carries one Match in a public field, set by the constructor.
 */
package com.obvodor.footballtracker.events;

import com.obvodor.footballtracker.model.Match;

public class MatchUpdateEvent {

    public Match match;

    public MatchUpdateEvent(Match match) {
        this.match = match;
    }
}
