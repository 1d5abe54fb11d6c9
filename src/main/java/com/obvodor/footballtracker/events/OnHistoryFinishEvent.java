package com.obvodor.footballtracker.events;

/**
 * Posted when the user's history has been loaded and stored.
 */
public class OnHistoryFinishEvent {
}
