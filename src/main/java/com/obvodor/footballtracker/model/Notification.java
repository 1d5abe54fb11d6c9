package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notification of the user, stored locally in the notifications table. type is the kind of
 * element it concerns (ListFriendsToInviteFragment.TypeElement values) and idElement that
 * element's id; status is the state of the request it reports (invited, accepted, refused…).
 * message and extraMessage are the names filled into the localized text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification extends Element {
    @JsonProperty("type")
    private int type;
    @JsonProperty("message")
    private String message;
    @JsonProperty("extra_message")
    private String extraMessage;
    @JsonProperty("date")
    private String date;
    @JsonProperty("read")
    private boolean read;
    @JsonProperty("id_element")
    private long idElement;
    @JsonProperty("id_friend")
    private long idFriend;
    @JsonProperty("last_update")
    private String lastUpdate;
    @JsonProperty("status")
    private int status;
    @JsonProperty("photoUrl")
    private String photoUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getIdElement() {
        return idElement;
    }

    public void setIdElement(long idElement) {
        this.idElement = idElement;
    }

    public long getIdFriend() {
        return idFriend;
    }

    public void setIdFriend(long idFriend) {
        this.idFriend = idFriend;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
