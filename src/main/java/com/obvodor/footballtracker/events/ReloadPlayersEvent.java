package com.obvodor.footballtracker.events;

/**
 * Asks the team roster to fetch its players again.
 */
public class ReloadPlayersEvent {
}
