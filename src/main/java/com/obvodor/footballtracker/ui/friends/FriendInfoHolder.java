package com.obvodor.footballtracker.ui.friends;

import android.os.Parcelable;

/**
 * Holds the matches, teams and competitions of the friend being shown, so the screens opened from
 * the friend's profile can read them.
 */
public final class FriendInfoHolder {

    private static final FriendInfoHolder INSTANCE = new FriendInfoHolder();

    private Parcelable[] matches;
    private Parcelable[] teams;
    private Parcelable[] competitions;

    private FriendInfoHolder() {
    }

    public static FriendInfoHolder getInstance() {
        return INSTANCE;
    }

    public Parcelable[] getMatches() {
        return matches;
    }

    public void setMatches(Parcelable[] matches) {
        this.matches = matches;
    }

    public Parcelable[] getTeams() {
        return teams;
    }

    public void setTeams(Parcelable[] teams) {
        this.teams = teams;
    }

    public Parcelable[] getCompetitions() {
        return competitions;
    }

    public void setCompetitions(Parcelable[] competitions) {
        this.competitions = competitions;
    }

    public void clearHolder() {
        matches = null;
        teams = null;
        competitions = null;
    }
}
