package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A user profile or a team's player. role is the user role (4 is an organiser); defaultTeam is the
 * team the profile is shown for, idTeam and teamName the team of the list the player came in.
 * footed is the preferred foot as the profile spinner's index; positionInt the position as the
 * position spinner's index, position its text. stats are the season figures and ranking the MVP
 * ranking. sportStats are the per-match stat values being edited; they are local only and are
 * not sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Player extends ElementWithManager implements Parcelable {
    @JsonProperty("surname")
    private String lastName;
    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("bannerUrl")
    private String bannerUrl;
    @JsonProperty("position")
    private String position;
    @JsonProperty("position_int")
    private int positionInt;
    @JsonProperty("footed")
    private int footed;
    @JsonProperty("height")
    private int height;
    @JsonProperty("weight")
    private int weight;
    @JsonProperty("size")
    private String size;
    @JsonProperty("birth")
    private String birth;
    @JsonProperty("role")
    private int role;
    @JsonProperty("admin")
    private boolean admin;
    @JsonProperty("default_team")
    private long defaultTeam;
    @JsonProperty("id_team")
    private long idTeam;
    @JsonProperty("teamName")
    private String teamName;
    @JsonProperty("shirtNumber")
    private int shirtNumber;
    @JsonProperty("personal_id")
    private String personalId;
    @JsonProperty("id_sport")
    private int idSport;
    @JsonProperty("id_age_group")
    private long idAgeGroup;
    @JsonProperty("mvp_nom")
    private int mvpNom;
    @JsonProperty("goals")
    private int goals;
    @JsonProperty("ranking")
    private double ranking;
    @JsonProperty("last_update")
    private String lastUpdate;
    @JsonProperty("stats")
    private Statistic stats;
    @JsonIgnore
    private List<SportStat> sportStats;

    public Player() {
    }

    /**
     * Reads the ElementWithManager fields, then this class's fields in the order writeToParcel
     * writes them.
     */
    protected Player(Parcel in) {
        super(in);
        lastName = in.readString();
        nickname = in.readString();
        bannerUrl = in.readString();
        position = in.readString();
        positionInt = in.readInt();
        footed = in.readInt();
        height = in.readInt();
        weight = in.readInt();
        size = in.readString();
        birth = in.readString();
        role = in.readInt();
        admin = in.readByte() == 1;
        defaultTeam = in.readLong();
        idTeam = in.readLong();
        teamName = in.readString();
        shirtNumber = in.readInt();
        personalId = in.readString();
        idSport = in.readInt();
        idAgeGroup = in.readLong();
        mvpNom = in.readInt();
        goals = in.readInt();
        ranking = in.readDouble();
        lastUpdate = in.readString();
        stats = in.readParcelable(Statistic.class.getClassLoader());
        sportStats = in.createTypedArrayList(SportStat.CREATOR);
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Name and last name joined by a space; a missing part is left out, so both missing give "".
     */
    @JsonIgnore
    public String getWholeName() {
        return join(getName(), lastName, " ");
    }

    /**
     * Last name first, as on score sheets: "Smith, John". A missing part is left out.
     */
    @JsonIgnore
    public String getWholeNameAsAdmin() {
        return join(lastName, getName(), ", ");
    }

    /**
     * The whole name after the shirt number and a dot, "10. John Smith"; without a shirt number
     * (0) the whole name alone.
     */
    @JsonIgnore
    public String getWholeNameWithNumber() {
        return withNumber(getWholeName(), ". ");
    }

    /**
     * As getWholeNameWithNumber, with the last name first: "10. Smith, John".
     */
    @JsonIgnore
    public String getWholeNameWithNumberAsAdmin() {
        return withNumber(getWholeNameAsAdmin(), ". ");
    }

    /**
     * The shirt number and the whole name separated by a space, "10 John Smith", for score lists;
     * without a shirt number the whole name alone.
     */
    @JsonIgnore
    public String getPlayerNameWithNumber() {
        return withNumber(getWholeName(), " ");
    }

    /**
     * The MVP ranking with at most two decimals, for example "4.67" or "3".
     */
    @JsonIgnore
    public String getRoundedRanking() {
        return Utils.formatFloat(ranking);
    }

    private String withNumber(String name, String separator) {
        return shirtNumber > 0 ? shirtNumber + separator + name : name;
    }

    private static String join(String first, String second, String separator) {
        if (TextUtils.isEmpty(second)) {
            return TextUtils.isEmpty(first) ? "" : first;
        }
        return TextUtils.isEmpty(first) ? second : first + separator + second;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPositionInt() {
        return positionInt;
    }

    public void setPositionInt(int positionInt) {
        this.positionInt = positionInt;
    }

    public int getFooted() {
        return footed;
    }

    public void setFooted(int footed) {
        this.footed = footed;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public long getDefaultTeam() {
        return defaultTeam;
    }

    public void setDefaultTeam(long defaultTeam) {
        this.defaultTeam = defaultTeam;
    }

    public long getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(long idTeam) {
        this.idTeam = idTeam;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(int shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public int getIdSport() {
        return idSport;
    }

    public void setIdSport(int idSport) {
        this.idSport = idSport;
    }

    public long getIdAgeGroup() {
        return idAgeGroup;
    }

    public void setIdAgeGroup(long idAgeGroup) {
        this.idAgeGroup = idAgeGroup;
    }

    public int getMvpNom() {
        return mvpNom;
    }

    public void setMvpNom(int mvpNom) {
        this.mvpNom = mvpNom;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public double getRanking() {
        return ranking;
    }

    public void setRanking(double ranking) {
        this.ranking = ranking;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * May be null when the server sent no figures.
     */
    public Statistic getStats() {
        return stats;
    }

    public void setStats(Statistic stats) {
        this.stats = stats;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public List<SportStat> getSportStats() {
        if (sportStats == null)
            sportStats = new ArrayList<>();
        return sportStats;
    }

    public void setSportStats(List<SportStat> sportStats) {
        this.sportStats = sportStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lastName);
        dest.writeString(nickname);
        dest.writeString(bannerUrl);
        dest.writeString(position);
        dest.writeInt(positionInt);
        dest.writeInt(footed);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(size);
        dest.writeString(birth);
        dest.writeInt(role);
        dest.writeByte((byte) (admin ? 1 : 0));
        dest.writeLong(defaultTeam);
        dest.writeLong(idTeam);
        dest.writeString(teamName);
        dest.writeInt(shirtNumber);
        dest.writeString(personalId);
        dest.writeInt(idSport);
        dest.writeLong(idAgeGroup);
        dest.writeInt(mvpNom);
        dest.writeInt(goals);
        dest.writeDouble(ranking);
        dest.writeString(lastUpdate);
        dest.writeParcelable(stats, flags);
        dest.writeTypedList(sportStats);
    }
}
