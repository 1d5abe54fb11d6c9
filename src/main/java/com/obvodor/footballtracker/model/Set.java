/*
 * Holds one set's score as Jackson reads it from JSON and as Android passes it between components
 * in a Parcel. Jackson fills the three ints through their annotated names; the Parcel path writes
 * them in writeToParcel and reads them back in the Parcel constructor in the same fixed order.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One set of a match scored by sets: its number and each side's score in it. Inside this package
 * the name shadows java.util.Set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Set implements Parcelable {
    @JsonProperty("num_set")
    private int numSet;
    @JsonProperty("score_home")
    private int scoreHome;
    @JsonProperty("score_away")
    private int scoreAway;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public Set() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected Set(Parcel in) {
        // A Parcel holds no field names, so a new field must be read here at the same place it is
        // written, or every later value shifts.
        numSet = in.readInt();
        scoreHome = in.readInt();
        scoreAway = in.readInt();
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a Set from a Parcel; newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<Set> CREATOR = new Creator<Set>() {
        @Override
        public Set createFromParcel(Parcel in) {
            return new Set(in);
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };

    public int getNumSet() {
        return numSet;
    }

    public void setNumSet(int numSet) {
        this.numSet = numSet;
    }

    public int getScoreHome() {
        return scoreHome;
    }

    public void setScoreHome(int scoreHome) {
        this.scoreHome = scoreHome;
    }

    public int getScoreAway() {
        return scoreAway;
    }

    public void setScoreAway(int scoreAway) {
        this.scoreAway = scoreAway;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order numSet, scoreHome, scoreAway must match the Parcel constructor.
        dest.writeInt(numSet);
        dest.writeInt(scoreHome);
        dest.writeInt(scoreAway);
    }
}
