package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A client token handed out by the server for a payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentToken {
    @JsonProperty("status")
    public int status;
    @JsonProperty("token")
    public String token;
}
