package com.obvodor.footballtracker.events;

/**
 * Asks a step-by-step host to move on to its next section.
 */
public class UpdateProfileSection {
}
