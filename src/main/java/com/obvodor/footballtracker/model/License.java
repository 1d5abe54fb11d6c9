/*
 * Carries a licence card between JSON, where Jackson maps the snake_case keys, and Android
 * parcels, where the card's seven strings follow the Element fields. The Parcel constructor and
 * writeToParcel must keep one and the same order, and CREATOR is how the platform rebuilds a
 * License, or an array of them, from a parcel.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A player's licence card: its number and expiration date, who issued it (name and picture), and
 * how the card is drawn: a background colour or template image and a text colour. Colours are
 * strings such as "#RRGGBB".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class License extends Element implements Parcelable {

    @JsonProperty("number")
    private String number;
    @JsonProperty("expiration_date")
    private String expirationDate;
    @JsonProperty("issued_name")
    private String issuedName;
    @JsonProperty("issued_photo")
    private String issuedPhoto;
    @JsonProperty("colour")
    private String colour;
    @JsonProperty("template")
    private String template;
    @JsonProperty("text_colour")
    private String textColour;

    /**
     * Needed by Jackson, which builds the object empty and then sets the annotated fields.
     */
    public License() {
    }

    protected License(Parcel in) {
        // Reads the Element part first because writeToParcel writes it first. The strings then
        // follow in the fixed order number, expirationDate, issuedName, issuedPhoto, colour,
        // template, textColour.
        super(in);
        number = in.readString();
        expirationDate = in.readString();
        issuedName = in.readString();
        issuedPhoto = in.readString();
        colour = in.readString();
        template = in.readString();
        textColour = in.readString();
    }

    /**
     * Used by the platform to recreate License objects, singly or as arrays, when they come back
     * out of a Bundle or Intent.
     */
    public static final Creator<License> CREATOR = new Creator<License>() {
        @Override
        public License createFromParcel(Parcel in) {
            return new License(in);
        }

        @Override
        public License[] newArray(int size) {
            return new License[size];
        }
    };

    public String getNumber() {
        return number;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getIssuedName() {
        return issuedName;
    }

    public String getIssuedPhoto() {
        return issuedPhoto;
    }

    public String getColour() {
        return colour;
    }

    public String getTemplate() {
        return template;
    }

    public String getTextColour() {
        return textColour;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element's fields go first. A field added here must be read at the same place in the
        // Parcel constructor, or every later field is read shifted.
        super.writeToParcel(dest, flags);
        dest.writeString(number);
        dest.writeString(expirationDate);
        dest.writeString(issuedName);
        dest.writeString(issuedPhoto);
        dest.writeString(colour);
        dest.writeString(template);
        dest.writeString(textColour);
    }
}
