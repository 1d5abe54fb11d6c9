package com.obvodor.footballtracker.events;

/**
 * Asks the organiser or event screen to switch to its news tab.
 */
public class LoadNewsTabEvent {
}
