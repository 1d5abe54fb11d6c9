package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The table of one group of a competition, rows in standing order. groupName is the group's
 * number as the server keys it; -1 is the clubs' table, which is not a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Table implements Parcelable {
    @JsonProperty("group_name")
    private int groupName;
    @JsonProperty("items")
    private ArrayList<TableItem> items;

    public Table() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected Table(Parcel in) {
        groupName = in.readInt();
        items = in.createTypedArrayList(TableItem.CREATOR);
    }

    public static final Creator<Table> CREATOR = new Creator<Table>() {
        @Override
        public Table createFromParcel(Parcel in) {
            return new Table(in);
        }

        @Override
        public Table[] newArray(int size) {
            return new Table[size];
        }
    };

    public int getGroupName() {
        return groupName;
    }

    public void setGroupName(int groupName) {
        this.groupName = groupName;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<TableItem> getItems() {
        if (items == null)
            items = new ArrayList<>();
        return items;
    }

    public void setItems(ArrayList<TableItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupName);
        dest.writeTypedList(items);
    }
}
