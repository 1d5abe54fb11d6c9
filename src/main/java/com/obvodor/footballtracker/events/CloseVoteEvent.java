package com.obvodor.footballtracker.events;

/**
 * Posted once the MVP vote for a player has been accepted, so the vote can be closed on screen.
 */
public class CloseVoteEvent {

    public long idPlayer;

    public CloseVoteEvent(long idPlayer) {
        this.idPlayer = idPlayer;
    }
}
