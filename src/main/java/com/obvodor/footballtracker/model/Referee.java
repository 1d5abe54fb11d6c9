package com.obvodor.footballtracker.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A referee of an event, with the number of matches refereed. It is deliberately not a Player:
 * the adapters tell the two apart with instanceof.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Referee extends Element {
    @JsonProperty("surname")
    private String lastName;
    @JsonProperty("email")
    private String email;
    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("matches")
    private int matches;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Name and last name joined by a space; a missing part is left out, so both missing give "".
     */
    @JsonIgnore
    public String getWholeName() {
        String name = getName();
        if (TextUtils.isEmpty(lastName)) {
            return TextUtils.isEmpty(name) ? "" : name;
        }
        return TextUtils.isEmpty(name) ? lastName : name + " " + lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getMatches() {
        return matches;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }
}
