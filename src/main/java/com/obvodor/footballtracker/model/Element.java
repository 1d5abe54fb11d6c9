package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base of every item the app lists and stores: the server id, the owning player, a name and the
 * public flag. Subclasses that parcel call {@link #Element(Parcel)} and
 * {@link #writeToParcel(Parcel, int)} first, which read and write these fields in the same order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Element implements Parcelable {

    @JsonProperty("_id")
    private long _id;
    @JsonProperty("owner")
    private long owner;
    @JsonProperty("name")
    private String name;
    @JsonProperty("public")
    private boolean isPublic;

    public Element() {
    }

    protected Element(Parcel in) {
        _id = in.readLong();
        owner = in.readLong();
        name = in.readString();
        isPublic = in.readByte() == 1;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(owner);
        dest.writeString(name);
        dest.writeByte((byte) (isPublic ? 1 : 0));
    }
}
