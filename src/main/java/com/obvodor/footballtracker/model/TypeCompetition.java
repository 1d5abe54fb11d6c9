/*
 * Carries one competition format, read by Jackson from the type_competitions columns and passed
 * between Android components as a Parcelable. getLocalizedName picks one of the three translated
 * names by language prefix. The Parcel constructor and writeToParcel copy the ten fields in one
 * fixed order, so the two must change together.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A competition format (league, knockout, groups and knockout…), with its names in three
 * languages. The int flags are 1 when the format has that phase or setting: groups, a knockout, a
 * consolation knockout, divisions, and a maximum of teams per division. Rows come from the local
 * type_competitions table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeCompetition implements Parcelable {

    @JsonProperty("_id") private int id;
    @JsonProperty("name") private String name;
    @JsonProperty("english") private String english;
    @JsonProperty("spanish") private String spanish;
    @JsonProperty("portuguese") private String portuguese;
    /**
     * Several JSON keys differ from the field names (competitionGroup to group, division to
     * divisions, max_teams_division to maxTeamDivisions), so a field can be renamed freely but the
     * key in its annotation must keep the column's name.
     */
    @JsonProperty("competitionGroup") private int group;
    @JsonProperty("knockout") private int knockout;
    @JsonProperty("consolation") private int consolation;
    @JsonProperty("division") private int divisions;
    @JsonProperty("max_teams_division") private int maxTeamDivisions;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public TypeCompetition() {
    }

    /**
     * Same field order as writeToParcel.
     */
    protected TypeCompetition(Parcel in) {
        id = in.readInt();
        // readString gives back null where writeToParcel wrote a null string, so missing names
        // survive the round trip.
        name = in.readString();
        english = in.readString();
        spanish = in.readString();
        portuguese = in.readString();
        group = in.readInt();
        knockout = in.readInt();
        consolation = in.readInt();
        divisions = in.readInt();
        maxTeamDivisions = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a TypeCompetition from a
     * Parcel, so it must stay public, static and named this way.
     */
    public static final Creator<TypeCompetition> CREATOR = new Creator<TypeCompetition>() {
        @Override
        public TypeCompetition createFromParcel(Parcel in) {
            return new TypeCompetition(in);
        }

        @Override
        public TypeCompetition[] newArray(int size) {
            return new TypeCompetition[size];
        }
    };

    /**
     * Matches on the language prefix, so "en_GB" gives english and "pt_BR" gives portuguese. Any
     * other language falls back to name. currentLanguage must not be null.
     */
    public String getLocalizedName(String currentLanguage) {
        // The prefixes are case-sensitive and the chosen field is returned as stored: "es_AR"
        // gives spanish, "EN" falls through to name, and "en" returns english even when english is
        // null.
        if (currentLanguage.startsWith("en")) {
            return english;
        } else if (currentLanguage.startsWith("es")) {
            return spanish;
        } else if (currentLanguage.startsWith("pt")) {
            return portuguese;
        }
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getPortuguese() {
        return portuguese;
    }

    public void setPortuguese(String portuguese) {
        this.portuguese = portuguese;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getKnockout() {
        return knockout;
    }

    public void setKnockout(int knockout) {
        this.knockout = knockout;
    }

    public int getConsolation() {
        return consolation;
    }

    public void setConsolation(int consolation) {
        this.consolation = consolation;
    }

    public int getDivisions() {
        return divisions;
    }

    public void setDivisions(int divisions) {
        this.divisions = divisions;
    }

    public int getMaxTeamDivisions() {
        return maxTeamDivisions;
    }

    public void setMaxTeamDivisions(int maxTeamDivisions) {
        this.maxTeamDivisions = maxTeamDivisions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field here without reading it back at the same point,
        // shifts every later value when the Parcel is read.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(english);
        dest.writeString(spanish);
        dest.writeString(portuguese);
        dest.writeInt(group);
        dest.writeInt(knockout);
        dest.writeInt(consolation);
        dest.writeInt(divisions);
        dest.writeInt(maxTeamDivisions);
    }
}
