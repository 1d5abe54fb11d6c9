package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The server's answer to getCart: a status code and the items in the user's cart.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartList {

    @JsonProperty("status")
    public int status;
    @JsonProperty("orders")
    private ArrayList<CartItem> orders = new ArrayList<>();

    public ArrayList<CartItem> getOrders() {
        return orders;
    }
}
