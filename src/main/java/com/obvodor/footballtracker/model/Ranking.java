package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * One ranking of a competition (top scorers, MVPs, fair play…). An individual ranking lists
 * players; any other lists teams by fair-play points. sublegend explains the figures shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ranking extends Element implements Parcelable {
    @JsonProperty("individual")
    private boolean individual;
    @JsonProperty("sublegend")
    private String sublegend;
    @JsonProperty("players")
    private ArrayList<Player> players;
    @JsonProperty("fairplay")
    private ArrayList<FairPlay> fairplay;

    public Ranking() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, after the Element fields. The lists
     * are not parcelled; the full-ranking screen loads them again.
     */
    protected Ranking(Parcel in) {
        super(in);
        individual = in.readByte() == 1;
        sublegend = in.readString();
    }

    public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };

    public boolean getIndividual() {
        return individual;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }

    public String getSublegend() {
        return sublegend;
    }

    public void setSublegend(String sublegend) {
        this.sublegend = sublegend;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Player> getPlayers() {
        if (players == null)
            players = new ArrayList<>();
        return players;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<FairPlay> getFairplay() {
        if (fairplay == null)
            fairplay = new ArrayList<>();
        return fairplay;
    }

    public void setFairplay(ArrayList<FairPlay> fairplay) {
        this.fairplay = fairplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (individual ? 1 : 0));
        dest.writeString(sublegend);
    }
}
