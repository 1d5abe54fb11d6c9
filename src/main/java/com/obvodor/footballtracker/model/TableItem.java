/*
 * Holds one row of a competition table, decoded from JSON by Jackson and passed between screens as
 * a Parcelable. The counts are ints, while the two differences and the table points are doubles,
 * so the Parcel constructor must use readInt or readDouble for each field exactly as writeToParcel
 * wrote it, in the same order. teamStats, keyed by stat type id, travels through the Parcel as a
 * generic map whose keys and values carry their own type tags. getTeamStats creates an empty map
 * on demand and keeps it.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * One team's row in a competition table: matches played, won, drawn and lost, goals (or sets)
 * for and against with their difference, points for and against with their difference, and the
 * table points. teamStats holds the team's totals per sport stat type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableItem implements Parcelable {
    @JsonProperty("id_team")
    private long idTeam;
    @JsonProperty("name")
    private String name;
    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("played")
    private int played;
    @JsonProperty("win")
    private int win;
    @JsonProperty("draw")
    private int draw;
    @JsonProperty("lost")
    private int lost;
    @JsonProperty("gf")
    private int gf;
    @JsonProperty("ga")
    private int ga;
    /**
     * Taken as sent and never computed here from gf and ga, so it can disagree with gf minus ga if
     * the server sends it that way.
     */
    @JsonProperty("gd")
    private double gd;
    @JsonProperty("pf")
    private int pf;
    @JsonProperty("pa")
    private int pa;
    /**
     * Like gd, a double taken as sent rather than computed from pf and pa.
     */
    @JsonProperty("pd")
    private double pd;
    /**
     * A double, so fractional table points such as 1.5 survive decoding and the Parcel round trip.
     */
    @JsonProperty("points")
    private double points;
    /**
     * Jackson turns the JSON object's string keys into Integer keys; for the Number values it
     * picks the boxed type from the JSON value, for example an Integer for 3 and a Double for 2.5.
     */
    @JsonProperty("team_stats")
    private HashMap<Integer, Number> teamStats;

    public TableItem() {
    }

    /**
     * Same field order as writeToParcel.
     */
    @SuppressWarnings("unchecked")
    protected TableItem(Parcel in) {
        // Each read must have the same type as its write: gd, pd and points are doubles placed
        // among ints, and reading one of them with readInt would misalign every later field.
        idTeam = in.readLong();
        name = in.readString();
        photoUrl = in.readString();
        played = in.readInt();
        win = in.readInt();
        draw = in.readInt();
        lost = in.readInt();
        gf = in.readInt();
        ga = in.readInt();
        gd = in.readDouble();
        pf = in.readInt();
        pa = in.readInt();
        pd = in.readDouble();
        points = in.readDouble();
        // readHashMap returns a raw map, which is why the constructor suppresses the unchecked
        // warning; Number's class loader is enough for the boxed values. A null map written by
        // writeMap comes back as null here.
        teamStats = in.readHashMap(Number.class.getClassLoader());
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a TableItem from a Parcel.
     */
    public static final Creator<TableItem> CREATOR = new Creator<TableItem>() {
        @Override
        public TableItem createFromParcel(Parcel in) {
            return new TableItem(in);
        }

        @Override
        public TableItem[] newArray(int size) {
            return new TableItem[size];
        }
    };

    public long getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(long idTeam) {
        this.idTeam = idTeam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getGf() {
        return gf;
    }

    public void setGf(int gf) {
        this.gf = gf;
    }

    public int getGa() {
        return ga;
    }

    public void setGa(int ga) {
        this.ga = ga;
    }

    public double getGd() {
        return gd;
    }

    public void setGd(double gd) {
        this.gd = gd;
    }

    public int getPf() {
        return pf;
    }

    public void setPf(int pf) {
        this.pf = pf;
    }

    public int getPa() {
        return pa;
    }

    public void setPa(int pa) {
        this.pa = pa;
    }

    public double getPd() {
        return pd;
    }

    public void setPd(double pd) {
        this.pd = pd;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    /**
     * Never returns null: a missing map is replaced by an empty one that is kept.
     */
    public Map<Integer, Number> getTeamStats() {
        // The new map is stored in the field, so entries a caller puts into the returned map stay
        // in this object and are written by writeToParcel.
        if (teamStats == null)
            teamStats = new HashMap<>();
        return teamStats;
    }

    public void setTeamStats(HashMap<Integer, Number> teamStats) {
        this.teamStats = teamStats;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order and types must match the Parcel constructor read for read.
        dest.writeLong(idTeam);
        dest.writeString(name);
        dest.writeString(photoUrl);
        dest.writeInt(played);
        dest.writeInt(win);
        dest.writeInt(draw);
        dest.writeInt(lost);
        dest.writeInt(gf);
        dest.writeInt(ga);
        dest.writeDouble(gd);
        dest.writeInt(pf);
        dest.writeInt(pa);
        dest.writeDouble(pd);
        dest.writeDouble(points);
        // writeMap tags each key and value with its type, so Integer keys and Integer or Double
        // values come back as the same boxed types.
        dest.writeMap(teamStats);
    }
}
