/*
 * Holds one age group and carries it between screens as a Parcelable, while Jackson fills the
 * annotated fields from JSON and skips unknown keys. The Parcel constructor reads the id and the
 * three names in the exact order writeToParcel writes them. A new field must therefore go in at
 * the same position on both sides.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An age group (category) of players, with its names in three languages. Rows come from the local
 * categories table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgeGroup implements Parcelable {

    @JsonProperty("_id") private long id;
    @JsonProperty("spanish") private String spanish;
    @JsonProperty("english") private String english;
    @JsonProperty("portuguese") private String portuguese;

    public AgeGroup() {
    }

    protected AgeGroup(Parcel in) {
        id = in.readLong();
        spanish = in.readString();
        english = in.readString();
        portuguese = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an AgeGroup from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<AgeGroup> CREATOR = new Creator<AgeGroup>() {
        @Override
        public AgeGroup createFromParcel(Parcel in) {
            return new AgeGroup(in);
        }

        @Override
        public AgeGroup[] newArray(int size) {
            return new AgeGroup[size];
        }
    };

    /**
     * Matches on the language prefix, so "pt_BR" gives portuguese. Languages other than Spanish
     * and Portuguese get english. currentLanguage must not be null.
     */
    public String getLocalizedName(String currentLanguage) {
        // Each branch returns its field as stored, so a null spanish name for "es_ES" gives null
        // rather than the english one.
        if (currentLanguage.startsWith("es")) {
            return spanish;
        } else if (currentLanguage.startsWith("pt")) {
            return portuguese;
        }
        return english;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getPortuguese() {
        return portuguese;
    }

    public void setPortuguese(String portuguese) {
        this.portuguese = portuguese;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written as null and read back as null, so the round trip keeps missing
        // names.
        dest.writeLong(id);
        dest.writeString(spanish);
        dest.writeString(english);
        dest.writeString(portuguese);
    }
}
