/*
 * Holds one team entry in a list that an admin reorders, decoded from JSON by Jackson and passed
 * between screens as a Parcelable. The copy constructor copies all seven fields into a new object;
 * the two objects share only the immutable String values, so changing one does not change the
 * other. The Parcel constructor reads the fields in the same order writeToParcel writes them, and
 * idGroup and initialIdGroup stay independent until a caller sets them.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A team in a tie or group list that an admin reorders by dragging. position is its place in the
 * group, idGroup the group it sits in now and initialIdGroup the group it had when last sent to
 * the server. A row with only group set is a group header.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableTiedTeam implements Parcelable {
    @JsonProperty("id_team")
    private long idTeam;
    @JsonProperty("team_name")
    private String teamName;
    @JsonProperty("crest")
    private String crest;
    @JsonProperty("position")
    private int position;
    @JsonProperty("group")
    private String group;
    @JsonProperty("id_group")
    private long idGroup;
    @JsonProperty("initial_id_group")
    private long initialIdGroup;

    public TableTiedTeam() {
    }

    /**
     * Copies every field; a field added to the class must also be added here, or copies will
     * silently leave it at its default.
     */
    public TableTiedTeam(TableTiedTeam other) {
        this.idTeam = other.idTeam;
        this.teamName = other.teamName;
        this.crest = other.crest;
        this.position = other.position;
        this.group = other.group;
        this.idGroup = other.idGroup;
        this.initialIdGroup = other.initialIdGroup;
    }

    /**
     * Same field order as writeToParcel.
     */
    protected TableTiedTeam(Parcel in) {
        // Order must match writeToParcel; idGroup and initialIdGroup are adjacent longs, so
        // swapping them on one side would exchange their values without any error.
        idTeam = in.readLong();
        teamName = in.readString();
        crest = in.readString();
        position = in.readInt();
        group = in.readString();
        idGroup = in.readLong();
        initialIdGroup = in.readLong();
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a TableTiedTeam from a
     * Parcel.
     */
    public static final Creator<TableTiedTeam> CREATOR = new Creator<TableTiedTeam>() {
        @Override
        public TableTiedTeam createFromParcel(Parcel in) {
            return new TableTiedTeam(in);
        }

        @Override
        public TableTiedTeam[] newArray(int size) {
            return new TableTiedTeam[size];
        }
    };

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

    public String getCrest() {
        return crest;
    }

    public void setCrest(String crest) {
        this.crest = crest;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public long getIdGroup() {
        return idGroup;
    }

    /**
     * Leaves initialIdGroup unchanged, so after a move the two values differ until initialIdGroup
     * is set again.
     */
    public void setIdGroup(long idGroup) {
        this.idGroup = idGroup;
    }

    public long getInitialIdGroup() {
        return initialIdGroup;
    }

    public void setInitialIdGroup(long initialIdGroup) {
        this.initialIdGroup = initialIdGroup;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeLong(idTeam);
        dest.writeString(teamName);
        dest.writeString(crest);
        dest.writeInt(position);
        dest.writeString(group);
        dest.writeLong(idGroup);
        dest.writeLong(initialIdGroup);
    }
}
