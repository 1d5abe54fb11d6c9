package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to sign-up, log-in and token refresh: the signed-in player's profile and the token used
 * to sign in to the file storage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterInfo {
    @JsonProperty("status")
    public int status;
    @JsonProperty("token")
    public String token;
    @JsonProperty("profile")
    public Player profile;
}
