/*
 * Holds a team or club on top of the fields of ElementWithManager, decoded from JSON by Jackson
 * and passed between screens as a Parcelable. writeToParcel writes the parent's fields first
 * through super, then two strings, eight booleans as single bytes, four more strings, two ints
 * around a long, and finally the nested Statistic. The Parcel constructor reads them back in
 * exactly that order, so any field added must be placed at the same position on both sides. The
 * nested statistic may be null, and its getter returns it unchanged.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A team or club. followed, claimed and toClaim tell the current user's tie to it (following it,
 * having claimed it, or being able to claim it); autogenerate marks a team created automatically
 * (for example as a match opponent) that nobody manages yet. status is the team's registration
 * state in a competition: 0 invited, 1 rejected, 2 accepted, 3 refused, 4 approved, 5 paid, 6
 * requested.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Team extends ElementWithManager implements Parcelable {
    @JsonProperty("bannerUrl")
    private String bannerUrl;
    @JsonProperty("country_code")
    private String countryCode;
    @JsonProperty("followed")
    private boolean followed;
    @JsonProperty("claimed")
    private boolean claimed;
    @JsonProperty("to_claim")
    private boolean toClaim;
    @JsonProperty("autogenerate")
    private boolean autogenerate;
    @JsonProperty("allow_claim")
    private boolean allowClaim;
    @JsonProperty("allow_join")
    private boolean allowJoin;
    @JsonProperty("is_club")
    private boolean club;
    @JsonProperty("show_contact")
    private boolean showContact;
    @JsonProperty("home_kit")
    private String homeKit;
    @JsonProperty("away_kit")
    private String awayKit;
    @JsonProperty("venue")
    private String venue;
    @JsonProperty("id_online")
    private String idOnline;
    @JsonProperty("id_sport")
    private int idSport;
    @JsonProperty("id_group_age")
    private long idGroupAge;
    @JsonProperty("status")
    private int status;
    /**
     * Null when the JSON has no statistic key; unlike the list getters in this package,
     * getStatistic does not replace a missing value.
     */
    @JsonProperty("statistic")
    private Statistic statistic;

    public Team() {
    }

    /**
     * Reads the ElementWithManager fields, then this class's fields in the order writeToParcel
     * writes them.
     */
    protected Team(Parcel in) {
        // Consumes the ElementWithManager fields, which writeToParcel puts before every field of
        // this class.
        super(in);
        bannerUrl = in.readString();
        countryCode = in.readString();
        // Each flag was written as a single byte, 1 for true and 0 for false; comparing with 1
        // turns any other byte into false.
        followed = in.readByte() == 1;
        claimed = in.readByte() == 1;
        toClaim = in.readByte() == 1;
        autogenerate = in.readByte() == 1;
        allowClaim = in.readByte() == 1;
        allowJoin = in.readByte() == 1;
        club = in.readByte() == 1;
        showContact = in.readByte() == 1;
        homeKit = in.readString();
        awayKit = in.readString();
        venue = in.readString();
        idOnline = in.readString();
        idSport = in.readInt();
        idGroupAge = in.readLong();
        status = in.readInt();
        // readParcelable reads the class name that writeParcelable stored and rebuilds the object;
        // Statistic's class loader is passed so that class can be found. A null statistic comes
        // back as null.
        statistic = in.readParcelable(Statistic.class.getClassLoader());
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a Team from a Parcel.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * Reads countryCode, which Jackson fills from the JSON key country_code.
     */
    public String getCountry_code() {
        return countryCode;
    }

    public void setCountry_code(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returns the same field as isFollowed.
     */
    public boolean getFollowed() {
        return followed;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public boolean isToClaim() {
        return toClaim;
    }

    public void setToClaim(boolean toClaim) {
        this.toClaim = toClaim;
    }

    public boolean isAutogenerate() {
        return autogenerate;
    }

    public void setAutogenerate(boolean autogenerate) {
        this.autogenerate = autogenerate;
    }

    public boolean isAllowClaim() {
        return allowClaim;
    }

    public void setAllowClaim(boolean allowClaim) {
        this.allowClaim = allowClaim;
    }

    public boolean isAllowJoin() {
        return allowJoin;
    }

    public void setAllowJoin(boolean allowJoin) {
        this.allowJoin = allowJoin;
    }

    public boolean isClub() {
        return club;
    }

    public void setClub(boolean club) {
        this.club = club;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public String getHomeKit() {
        return homeKit;
    }

    public void setHomeKit(String homeKit) {
        this.homeKit = homeKit;
    }

    public String getAwayKit() {
        return awayKit;
    }

    public void setAwayKit(String awayKit) {
        this.awayKit = awayKit;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getIdOnline() {
        return idOnline;
    }

    public void setIdOnline(String idOnline) {
        this.idOnline = idOnline;
    }

    public int getIdSport() {
        return idSport;
    }

    public void setIdSport(int idSport) {
        this.idSport = idSport;
    }

    public long getIdGroupAge() {
        return idGroupAge;
    }

    public void setIdGroupAge(long idGroupAge) {
        this.idGroupAge = idGroupAge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Statistic getStatistic() {
        return statistic;
    }

    public void setStatistic(Statistic statistic) {
        this.statistic = statistic;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, matching the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(bannerUrl);
        dest.writeString(countryCode);
        // The eight flags each take one byte, 1 or 0, and must keep the same order as the readByte
        // calls.
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (claimed ? 1 : 0));
        dest.writeByte((byte) (toClaim ? 1 : 0));
        dest.writeByte((byte) (autogenerate ? 1 : 0));
        dest.writeByte((byte) (allowClaim ? 1 : 0));
        dest.writeByte((byte) (allowJoin ? 1 : 0));
        dest.writeByte((byte) (club ? 1 : 0));
        dest.writeByte((byte) (showContact ? 1 : 0));
        dest.writeString(homeKit);
        dest.writeString(awayKit);
        dest.writeString(venue);
        dest.writeString(idOnline);
        dest.writeInt(idSport);
        dest.writeLong(idGroupAge);
        dest.writeInt(status);
        // Writes Statistic's class name before its fields, which readParcelable needs to recreate
        // it, or a null marker when statistic is null.
        dest.writeParcelable(statistic, flags);
    }
}
