/*
 * Holds one market item as plain fields that Jackson maps to snake_case keys in both directions,
 * with a getter and a setter for each. Nothing is checked or derived: every setter stores its
 * value as given. The long and int fields default to 0 and the strings to null until set or read.
 */
package com.obvodor.footballtracker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A transfer market offer or demand. An offer comes from a player and has idTeam 0; a demand is
 * placed by a team (idTeam and its name). last is when the item was last saved. It is sent to
 * the server as JSON and kept in the local market table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketItem {

    /**
     * The item's own id, separate from idPlayer and idTeam. It stays 0 until it is set or read
     * from JSON.
     */
    @JsonProperty("_id")
    private long id;
    @JsonProperty("id_player")
    private long idPlayer;
    /**
     * This is the only field that tells an offer from a demand. Saving a team's item with this
     * left at 0 would make it read as a player's offer.
     */
    @JsonProperty("id_team")
    private long idTeam;
    @JsonProperty("name")
    private String name;
    @JsonProperty("title")
    private String title;
    @JsonProperty("message")
    private String message;
    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    /**
     * No format check is made on email or phone; both are stored exactly as passed in.
     */
    @JsonProperty("email")
    private String email;
    @JsonProperty("phone")
    private String phone;
    /**
     * A bare int with no values defined here, so its meaning comes from whoever sets it.
     */
    @JsonProperty("status")
    private int status;
    /**
     * Kept as text and never parsed here, so its format is whatever the server or the local table
     * supplies.
     */
    @JsonProperty("last")
    private String last;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(long idPlayer) {
        this.idPlayer = idPlayer;
    }

    public long getIdTeam() {
        return idTeam;
    }

    /**
     * A nonzero value turns the item into a demand, so name should then hold that team's name.
     */
    public void setIdTeam(long idTeam) {
        this.idTeam = idTeam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
