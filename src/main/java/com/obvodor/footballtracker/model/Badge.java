/*
 * Represents one achievement badge, built from JSON by Jackson or rebuilt from a Parcel when
 * passed between screens. writeToParcel and the Parcel constructor handle id, name, description
 * and lock in the same order, and both sides must keep it.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An achievement badge. Ids start at 1 and index the badge images; lock is true while the player
 * has not earned it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Badge implements Parcelable {

    @JsonProperty("_id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("lock")
    private boolean lock;

    public Badge() {
    }

    protected Badge(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 for locked and 0 for unlocked, and
        // any byte other than 1 reads back as unlocked.
        lock = in.readByte() == 1;
    }

    /**
     * CREATOR is the factory Android calls to turn a Parcel back into a Badge or to size an array
     * of them.
     */
    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (lock ? 1 : 0));
    }
}
