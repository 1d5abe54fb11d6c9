/*
 * Holds season figures for a player or team, decoded from JSON by Jackson and passed between
 * screens as a Parcelable. The eleven int counters and then the matchEvents list go through the
 * Parcel in one fixed order: writeToParcel writes them, the Parcel constructor reads them in the
 * same order, and CREATOR is the entry point Android uses to call that constructor. getMatchEvents
 * creates the list when it is missing, so callers can iterate or add to it without a null check.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Season figures of a player or team. matches counts the matches of the player's teams,
 * matchesPlayed those the player took part in. matchEvents holds the totals per sport stat, one
 * MatchEvent per stat type with the total in its value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Statistic implements Parcelable {
    @JsonProperty("matches")
    private int matches;
    @JsonProperty("matches_played")
    private int matchesPlayed;
    @JsonProperty("wins")
    private int wins;
    @JsonProperty("draws")
    private int draws;
    @JsonProperty("defeats")
    private int defeats;
    @JsonProperty("goals_scored")
    private int goalsScored;
    @JsonProperty("assists")
    private int assists;
    @JsonProperty("injured")
    private int injured;
    @JsonProperty("yellow_card")
    private int yellowCard;
    @JsonProperty("red_card")
    private int redCard;
    @JsonProperty("mvps")
    private int mvps;
    /**
     * Stays null when the JSON has no match_events key, and also after a Parcel round trip of a
     * null list, so read it through getMatchEvents rather than the field.
     */
    @JsonProperty("match_events")
    private ArrayList<MatchEvent> matchEvents;

    public Statistic() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected Statistic(Parcel in) {
        // Reads follow writeToParcel exactly: eleven ints, then the list; a counter added only on
        // one side shifts every later value.
        matches = in.readInt();
        matchesPlayed = in.readInt();
        wins = in.readInt();
        draws = in.readInt();
        defeats = in.readInt();
        goalsScored = in.readInt();
        assists = in.readInt();
        injured = in.readInt();
        yellowCard = in.readInt();
        redCard = in.readInt();
        mvps = in.readInt();
        // createTypedArrayList rebuilds each element through MatchEvent.CREATOR because
        // writeTypedList stores no class names; a null list written by writeTypedList comes back
        // as null here, not as an empty list.
        matchEvents = in.createTypedArrayList(MatchEvent.CREATOR);
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a Statistic from a Parcel.
     */
    public static final Creator<Statistic> CREATOR = new Creator<Statistic>() {
        @Override
        public Statistic createFromParcel(Parcel in) {
            return new Statistic(in);
        }

        @Override
        public Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };

    public int getMatches() {
        return matches;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public int getMatchesPlayed() {
        return matchesPlayed;
    }

    public void setMatchesPlayed(int matchesPlayed) {
        this.matchesPlayed = matchesPlayed;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getDraws() {
        return draws;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public int getDefeats() {
        return defeats;
    }

    public void setDefeats(int defeats) {
        this.defeats = defeats;
    }

    public int getGoalsScored() {
        return goalsScored;
    }

    public void setGoalsScored(int goalsScored) {
        this.goalsScored = goalsScored;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getInjured() {
        return injured;
    }

    public void setInjured(int injured) {
        this.injured = injured;
    }

    public int getYellowCard() {
        return yellowCard;
    }

    public void setYellowCard(int yellowCard) {
        this.yellowCard = yellowCard;
    }

    public int getRedCard() {
        return redCard;
    }

    public void setRedCard(int redCard) {
        this.redCard = redCard;
    }

    public int getMvps() {
        return mvps;
    }

    public void setMvps(int mvps) {
        this.mvps = mvps;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<MatchEvent> getMatchEvents() {
        // The new empty list is stored in the field, so items a caller adds to the returned list
        // stay in this object and are written by writeToParcel.
        if (matchEvents == null)
            matchEvents = new ArrayList<>();
        return matchEvents;
    }

    public void setMatchEvents(ArrayList<MatchEvent> matchEvents) {
        this.matchEvents = matchEvents;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: matches first, mvps last among the ints,
        // then the list.
        dest.writeInt(matches);
        dest.writeInt(matchesPlayed);
        dest.writeInt(wins);
        dest.writeInt(draws);
        dest.writeInt(defeats);
        dest.writeInt(goalsScored);
        dest.writeInt(assists);
        dest.writeInt(injured);
        dest.writeInt(yellowCard);
        dest.writeInt(redCard);
        dest.writeInt(mvps);
        // Writes each MatchEvent through its own writeToParcel without its class name, which is
        // why the reader must pass MatchEvent.CREATOR.
        dest.writeTypedList(matchEvents);
    }
}
