package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's stored identity document. document is the picture encoded in Base64, empty or null
 * when none is stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalId {
    @JsonProperty("status")
    private int status;
    @JsonProperty("document")
    private String document;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }
}
