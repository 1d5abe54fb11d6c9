/*
 * Describes a friend as Jackson reads and writes it: nickname, photo URL and the friendship state.
 * The state travels as a number from 0 to 3 rather than a constant name, written through getValue
 * and read through fromInt.
 */
package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Another player in the user's friends list, with the state of the friendship. The state is
 * stored as its number (status_friend in the friends table; 2 is accepted).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend extends Element {

    public enum FriendStatus {
        PENDANT(0),
        IGNORED(1),
        ACCEPTED(2),
        REJECTED(3);

        private final int value;

        FriendStatus(int value) {
            this.value = value;
        }

        /**
         * Makes Jackson write the state as its number, for example ACCEPTED as 2, the form fromInt
         * reads back.
         */
        @JsonValue
        public int getValue() {
            return value;
        }

        /**
         * An unknown number gives PENDANT.
         */
        @JsonCreator
        public static FriendStatus fromInt(int value) {
            // Linear scan over the four constants: status_friend 3 stops at REJECTED, while 7 or
            // -1 matches none and falls through.
            for (FriendStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return PENDANT;
        }
    }

    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("photoUrl")
    private String photoUrl;
    /**
     * Starts as PENDANT, so a Friend made in code, or read from JSON without status_friend, does
     * not begin with a null state.
     */
    @JsonProperty("status_friend")
    private FriendStatus status = FriendStatus.PENDANT;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public FriendStatus getStatus() {
        return status;
    }

    public void setStatus(FriendStatus status) {
        this.status = status;
    }
}
