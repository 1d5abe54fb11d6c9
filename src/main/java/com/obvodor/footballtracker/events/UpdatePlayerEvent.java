/*
 * Carries one onboarding screen's result on the event bus. Each constructor sets screen plus one
 * payload and leaves the other fields at their Java defaults (0 or null).
 */
package com.obvodor.footballtracker.events;

import java.util.ArrayList;

/**
 * Result of one onboarding screen; screen tells which of the other fields is filled.
 */
public class UpdatePlayerEvent {

    public int screen;
    public int role;
    public String position;
    public String picture;
    public ArrayList<Long> selectedElements;
    public String personalId;
    public long idPlayer;

    public UpdatePlayerEvent(int screen, int role) {
        this.screen = screen;
        this.role = role;
    }

    public UpdatePlayerEvent(int screen, String position) {
        this.screen = screen;
        this.position = position;
    }

    /**
     * The list is stored as passed, so later changes by the sender show through to receivers.
     */
    public UpdatePlayerEvent(int screen, ArrayList<Long> selectedElements) {
        this.screen = screen;
        this.selectedElements = selectedElements;
    }

    /**
     * Only this constructor sets idPlayer, so with the other three constructors it stays 0.
     */
    public UpdatePlayerEvent(int screen, String personalId, long idPlayer) {
        this.screen = screen;
        this.personalId = personalId;
        this.idPlayer = idPlayer;
    }
}
