/*
 * Carries a sponsor's message, link and logo address from JSON into a Parcelable that also holds
 * the Element fields it inherits. writeToParcel writes the Element part first through super and
 * then the three strings, and the Parcel constructor reads them back in that order, so both sides
 * must change together.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sponsor of an event: a name, a message, a link and a logo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sponsor extends Element implements Parcelable {
    @JsonProperty("message")
    private String message;
    @JsonProperty("url")
    private String url;
    @JsonProperty("photoUrl")
    private String photoUrl;

    public Sponsor() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, after the Element fields.
     */
    protected Sponsor(Parcel in) {
        // Consumes the Element fields, which writeToParcel puts before message, url and photoUrl.
        super(in);
        message = in.readString();
        url = in.readString();
        photoUrl = in.readString();
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a Sponsor from a Parcel.
     */
    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel in) {
            return new Sponsor(in);
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element's fields go first, matching the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(photoUrl);
    }
}
