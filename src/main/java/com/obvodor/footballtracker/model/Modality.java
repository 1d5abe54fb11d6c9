package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A modality of a sport (for example 5-a-side or 11-a-side football), with its names in three
 * languages. Rows come from the local modality table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Modality implements Parcelable {

    @JsonProperty("_id") private long id;
    @JsonProperty("id_sport") private int idSport;
    @JsonProperty("spanish") private String spanish;
    @JsonProperty("english") private String english;
    @JsonProperty("portuguese") private String portuguese;

    public Modality() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected Modality(Parcel in) {
        id = in.readLong();
        idSport = in.readInt();
        spanish = in.readString();
        english = in.readString();
        portuguese = in.readString();
    }

    public static final Creator<Modality> CREATOR = new Creator<Modality>() {
        @Override
        public Modality createFromParcel(Parcel in) {
            return new Modality(in);
        }

        @Override
        public Modality[] newArray(int size) {
            return new Modality[size];
        }
    };

    /**
     * Matches on the language prefix, so "pt_BR" gives portuguese. Any language other than
     * English, Spanish or Portuguese falls back to english. currentLanguage must not be null.
     */
    public String getLocalizedName(String currentLanguage) {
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

    public int getIdSport() {
        return idSport;
    }

    public void setIdSport(int idSport) {
        this.idSport = idSport;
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
        dest.writeLong(id);
        dest.writeInt(idSport);
        dest.writeString(spanish);
        dest.writeString(english);
        dest.writeString(portuguese);
    }
}
