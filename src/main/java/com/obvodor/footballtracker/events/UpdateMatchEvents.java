package com.obvodor.footballtracker.events;

/**
 * Posted when the live events of the match being refereed have changed.
 */
public class UpdateMatchEvents {
}
