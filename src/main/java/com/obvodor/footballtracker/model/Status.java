package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's plain answer to a change. status is the HTTP-like code (200 on success); result,
 * id and value carry the call's outcome (for example the new element's id), and error the
 * server's message when it refuses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {
    @JsonProperty("status")
    public int status;
    @JsonProperty("result")
    public int result;
    @JsonProperty("id")
    public long id;
    @JsonProperty("value")
    public String value;
    @JsonProperty("error")
    public String error;
}
