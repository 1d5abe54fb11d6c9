/*
 * Represents one event recorded in a match. Each event links a team, competition, match, player,
 * sport, a reason id and text, a value, a type, a second player and a minute. Jackson fills the
 * fields from the JSON keys named in the annotations. The Parcel constructor and writeToParcel let
 * Android pass instances between components. Those two methods must read and write the same twelve
 * fields in the same order and with the same types, because a Parcel carries no field names.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys in the incoming JSON that match no annotated field are skipped, so Jackson does not fail on
 * them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchEvent implements Parcelable {

    /**
     * The JSON key "_id" is separate from idMatch; Jackson binds it through the annotation, so the
     * field or accessors can be renamed while the annotation stays.
     */
    @JsonProperty("_id")
    private long _id;

    @JsonProperty("id_team") private long idTeam;
    @JsonProperty("id_competition") private long idCompetition;
    @JsonProperty("id_match") private long idMatch;
    @JsonProperty("id_player") private long idPlayer;
    @JsonProperty("id_sport") private long idSport;
    @JsonProperty("id_reason") private int idReason;
    @JsonProperty("reason") private String reason;
    @JsonProperty("value") private int value;
    @JsonProperty("type") private int type;
    @JsonProperty("id_other_player") private long idOtherPlayer;
    @JsonProperty("minute") private int minute;

    /**
     * Jackson needs this no-argument constructor to create the object before filling the annotated
     * fields. Every field starts at 0 or null.
     */
    public MatchEvent() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. reason
     * comes back null if it was null when written.
     */
    protected MatchEvent(Parcel in) {
        _id = in.readLong();
        idTeam = in.readLong();
        idCompetition = in.readLong();
        idMatch = in.readLong();
        idPlayer = in.readLong();
        idSport = in.readLong();
        idReason = in.readInt();
        reason = in.readString();
        value = in.readInt();
        type = in.readInt();
        idOtherPlayer = in.readLong();
        minute = in.readInt();
    }

    public long getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(long idTeam) {
        this.idTeam = idTeam;
    }

    public long getIdCompetition() {
        return idCompetition;
    }

    public void setIdCompetition(long idCompetition) {
        this.idCompetition = idCompetition;
    }

    public long getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(long idMatch) {
        this.idMatch = idMatch;
    }

    public long getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(long idPlayer) {
        this.idPlayer = idPlayer;
    }

    public long getIdSport() {
        return idSport;
    }

    public void setIdSport(long idSport) {
        this.idSport = idSport;
    }

    public int getIdReason() {
        return idReason;
    }

    public void setIdReason(int idReason) {
        this.idReason = idReason;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getIdOtherPlayer() {
        return idOtherPlayer;
    }

    public void setIdOtherPlayer(long idOtherPlayer) {
        this.idOtherPlayer = idOtherPlayer;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Android uses this factory to recreate instances and typed arrays when unparcelling, for
     * example from an Intent extra or a Bundle.
     */
    public static final Creator<MatchEvent> CREATOR = new Creator<MatchEvent>() {
        @Override
        public MatchEvent createFromParcel(Parcel in) {
            return new MatchEvent(in);
        }

        @Override
        public MatchEvent[] newArray(int size) {
            return new MatchEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(idTeam);
        dest.writeLong(idCompetition);
        dest.writeLong(idMatch);
        dest.writeLong(idPlayer);
        dest.writeLong(idSport);
        dest.writeInt(idReason);
        dest.writeString(reason);
        dest.writeInt(value);
        dest.writeInt(type);
        dest.writeLong(idOtherPlayer);
        dest.writeInt(minute);
    }
}
