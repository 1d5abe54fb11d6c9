package com.obvodor.footballtracker.events;

/**
 * Carries the player the user has voted as MVP.
 */
public class MvpVotedEvent {

    public long idPlayer;

    public MvpVotedEvent(long idPlayer) {
        this.idPlayer = idPlayer;
    }
}
