package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A picture of a gallery. toBuy marks a picture that can be bought through the cart.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Picture extends Element {
    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("to_buy")
    private boolean toBuy;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isToBuy() {
        return toBuy;
    }

    public void setToBuy(boolean toBuy) {
        this.toBuy = toBuy;
    }
}
