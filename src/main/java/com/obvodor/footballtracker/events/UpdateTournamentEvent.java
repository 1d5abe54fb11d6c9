package com.obvodor.footballtracker.events;

import com.obvodor.footballtracker.model.Event;

/**
 * Carries the tournament (event) a competition belongs to, once it has been loaded.
 */
public class UpdateTournamentEvent {

    public Event event;

    public UpdateTournamentEvent(Event event) {
        this.event = event;
    }
}
