package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The ties of one group's table. When hasIssues is set, the teams in tieTeams are level on every
 * criterion and an admin must order them by hand.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableTiedItem implements Parcelable {
    @JsonProperty("group_id")
    private int groupId;
    @JsonProperty("has_issues")
    private boolean hasIssues;
    @JsonProperty("tie_teams")
    private ArrayList<TableTiedTeam> tieTeams;

    public TableTiedItem() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected TableTiedItem(Parcel in) {
        groupId = in.readInt();
        hasIssues = in.readByte() == 1;
        tieTeams = in.createTypedArrayList(TableTiedTeam.CREATOR);
    }

    public static final Creator<TableTiedItem> CREATOR = new Creator<TableTiedItem>() {
        @Override
        public TableTiedItem createFromParcel(Parcel in) {
            return new TableTiedItem(in);
        }

        @Override
        public TableTiedItem[] newArray(int size) {
            return new TableTiedItem[size];
        }
    };

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean hasIssues() {
        return hasIssues;
    }

    public void setHasIssues(boolean hasIssues) {
        this.hasIssues = hasIssues;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<TableTiedTeam> getTieTeams() {
        if (tieTeams == null)
            tieTeams = new ArrayList<>();
        return tieTeams;
    }

    public void setTieTeams(ArrayList<TableTiedTeam> tieTeams) {
        this.tieTeams = tieTeams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeByte((byte) (hasIssues ? 1 : 0));
        dest.writeTypedList(tieTeams);
    }
}
