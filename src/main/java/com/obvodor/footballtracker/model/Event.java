/*
 * Represents one event and carries it between screens as a Parcelable, while Jackson fills it from
 * JSON. The Parcel constructor lets ElementWithManager read its sixteen values first. It then
 * reads the event fields, ending with the competitions list, in the exact order writeToParcel
 * writes them after super.writeToParcel. The competitions travel inside the same parcel through
 * Competition.CREATOR, so each competition's own parcel layout becomes part of this one.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * An event (league, tournament or circuit) that groups competitions. eventRole is the current
 * user's role in it as the server reports it: 0 while unknown, {@link #EVENT_ROLE_ADMIN} for an
 * administrator who is not the owner. The show flags are 1 to show the details, news and
 * competitions tabs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event extends ElementWithManager implements Parcelable {

    /**
     * This is the only role value named in this class; getEventRole returns the raw int, so
     * callers compare it with this constant.
     */
    public static final int EVENT_ROLE_ADMIN = 1;

    @JsonProperty("type")
    private int type;
    @JsonProperty("allow_matches")
    private boolean allowMatches;
    @JsonProperty("bannerUrl")
    private String bannerUrl;
    @JsonProperty("followed")
    private boolean followed;
    @JsonProperty("country_code")
    private String countryCode;
    /**
     * The three show flags start at 1, so a server answer without these keys leaves every tab
     * shown; 0 or any other value comes through unchanged.
     */
    @JsonProperty("show_details")
    private int showDetails = 1;
    @JsonProperty("show_news")
    private int showNews = 1;
    @JsonProperty("show_competitions")
    private int showCompetitions = 1;
    @JsonProperty("facts")
    private String facts;
    @JsonProperty("event_role")
    private int eventRole;
    /**
     * Starts empty, so an event parsed without a competitions key returns an empty list, not null.
     */
    @JsonProperty("competitions")
    private ArrayList<Competition> competitions = new ArrayList<>();

    public Event() {
    }

    protected Event(Parcel in) {
        super(in);
        type = in.readInt();
        allowMatches = in.readByte() == 1;
        bannerUrl = in.readString();
        followed = in.readByte() == 1;
        countryCode = in.readString();
        showDetails = in.readInt();
        showNews = in.readInt();
        showCompetitions = in.readInt();
        facts = in.readString();
        eventRole = in.readInt();
        // createTypedArrayList returns null when the list written was null, so after
        // setCompetitions(null) and a parcel round trip getCompetitions() gives null.
        competitions = in.createTypedArrayList(Competition.CREATOR);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAllowMatches() {
        return allowMatches;
    }

    public void setAllowMatches(boolean allowMatches) {
        this.allowMatches = allowMatches;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getCountry_code() {
        return countryCode;
    }

    public void setCountry_code(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getShowDetails() {
        return showDetails;
    }

    public void setShowDetails(int showDetails) {
        this.showDetails = showDetails;
    }

    public int getShowNews() {
        return showNews;
    }

    public void setShowNews(int showNews) {
        this.showNews = showNews;
    }

    public int getShowCompetitions() {
        return showCompetitions;
    }

    public void setShowCompetitions(int showCompetitions) {
        this.showCompetitions = showCompetitions;
    }

    public String getFacts() {
        return facts;
    }

    public void setFacts(String facts) {
        this.facts = facts;
    }

    public int getEventRole() {
        return eventRole;
    }

    public void setEventRole(int eventRole) {
        this.eventRole = eventRole;
    }

    public ArrayList<Competition> getCompetitions() {
        return competitions;
    }

    /**
     * Keeps the list passed in, not a copy, and replaces the empty default.
     */
    public void setCompetitions(ArrayList<Competition> competitions) {
        this.competitions = competitions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before reading type.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        // Each boolean goes in as one byte, 1 for true and 0 for false, and only 1 reads back as
        // true.
        dest.writeByte((byte) (allowMatches ? 1 : 0));
        dest.writeString(bannerUrl);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeString(countryCode);
        dest.writeInt(showDetails);
        dest.writeInt(showNews);
        dest.writeInt(showCompetitions);
        dest.writeString(facts);
        dest.writeInt(eventRole);
        dest.writeTypedList(competitions);
    }
}
