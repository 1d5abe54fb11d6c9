package com.obvodor.footballtracker.events;

/**
 * Posted when a player has been picked in the MVP list, so the vote button can be enabled.
 */
public class EnableMvpButtonEvent {
}
