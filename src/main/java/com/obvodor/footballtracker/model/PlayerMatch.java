/*
 * PlayerMatch is filled from the server's JSON by Jackson, and it is passed between Android
 * components as a Parcelable. The parcel constructor must read values in exactly the sequence
 * writeToParcel writes them: two ids, three strings, then the flags and counts, then the event
 * list. Booleans travel as a single byte, and the events travel as a typed list rebuilt through
 * MatchEvent.CREATOR.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A player's part in one match. name is the line-up name, which may start with the shirt number
 * ("10. Smith"); wholeName is the player's full name. firstTeam marks a starter, mvpNom counts
 * the MVP votes received, mvp is above 0 for the match MVP, mvpVoted tells whether the current
 * user already voted, and valuation is the number of rating stars. matchEvents are the player's
 * events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerMatch implements Parcelable {
    @JsonProperty("id_player")
    private long idPlayer;
    @JsonProperty("id_team")
    private long idTeam;
    @JsonProperty("name")
    private String name;
    @JsonProperty("whole_name")
    private String wholeName;
    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("first_team")
    private boolean firstTeam;
    @JsonProperty("mvp_nom")
    private int mvpNom;
    @JsonProperty("mvp")
    private int mvp;
    @JsonProperty("mvp_voted")
    private boolean mvpVoted;
    @JsonProperty("valuation")
    private int valuation;
    @JsonProperty("match_events")
    private ArrayList<MatchEvent> matchEvents;

    public PlayerMatch() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected PlayerMatch(Parcel in) {
        // Reads mirror writeToParcel one-for-one. A field added to only one side, or at a
        // different position, shifts every later value so that it is read from the wrong bytes.
        idPlayer = in.readLong();
        idTeam = in.readLong();
        name = in.readString();
        wholeName = in.readString();
        photoUrl = in.readString();
        // Only a byte of 1 reads as true; 0, or any other value, gives false.
        firstTeam = in.readByte() == 1;
        mvpNom = in.readInt();
        mvp = in.readInt();
        mvpVoted = in.readByte() == 1;
        valuation = in.readInt();
        // If writeTypedList was given a null list, this can return null; getMatchEvents covers
        // that case by replacing the list with an empty one.
        matchEvents = in.createTypedArrayList(MatchEvent.CREATOR);
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds a
     * PlayerMatch from a parcel, so neither its name nor its modifiers can change.
     */
    public static final Creator<PlayerMatch> CREATOR = new Creator<PlayerMatch>() {
        @Override
        public PlayerMatch createFromParcel(Parcel in) {
            return new PlayerMatch(in);
        }

        @Override
        public PlayerMatch[] newArray(int size) {
            return new PlayerMatch[size];
        }
    };

    public long getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(long idPlayer) {
        this.idPlayer = idPlayer;
    }

    public long getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(long idTeam) {
        this.idTeam = idTeam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWholeName() {
        return wholeName;
    }

    public void setWholeName(String wholeName) {
        this.wholeName = wholeName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isFirstTeam() {
        return firstTeam;
    }

    public void setFirstTeam(boolean firstTeam) {
        this.firstTeam = firstTeam;
    }

    public int getMvpNom() {
        return mvpNom;
    }

    public void setMvpNom(int mvpNom) {
        this.mvpNom = mvpNom;
    }

    public int getMvp() {
        return mvp;
    }

    public void setMvp(int mvp) {
        this.mvp = mvp;
    }

    public boolean isMvpVoted() {
        return mvpVoted;
    }

    public void setMvpVoted(boolean mvpVoted) {
        this.mvpVoted = mvpVoted;
    }

    public int getValuation() {
        return valuation;
    }

    public void setValuation(int valuation) {
        this.valuation = valuation;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<MatchEvent> getMatchEvents() {
        // The getter returns the stored list itself, so events added through it change this object
        // and are parcelled with it.
        if (matchEvents == null)
            matchEvents = new ArrayList<>();
        return matchEvents;
    }

    /**
     * A null argument is accepted; the next getMatchEvents call swaps in an empty list.
     */
    public void setMatchEvents(ArrayList<MatchEvent> matchEvents) {
        this.matchEvents = matchEvents;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idPlayer);
        dest.writeLong(idTeam);
        dest.writeString(name);
        dest.writeString(wholeName);
        dest.writeString(photoUrl);
        // firstTeam is written as one byte, 1 or 0, which the constructor turns back into a
        // boolean.
        dest.writeByte((byte) (firstTeam ? 1 : 0));
        dest.writeInt(mvpNom);
        dest.writeInt(mvp);
        dest.writeByte((byte) (mvpVoted ? 1 : 0));
        dest.writeInt(valuation);
        // The field is written directly rather than through getMatchEvents, so a list that was
        // never read or set goes into the parcel as null.
        dest.writeTypedList(matchEvents);
    }
}
