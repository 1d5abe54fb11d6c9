package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The person returned by the external identity service (GET v1/person); only the e-mail is used,
 * to log in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OadextUser {
    @JsonProperty("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
