/*
 * Describes a statistic defined for a sport: names in three languages, an icon file name, ordering
 * and format strings, a modality id and a colour flag, all mapped from JSON by Jackson. A copy
 * constructor pairs a definition with a computed value. A list created on first use gathers
 * per-player values for that stat. Parcelling carries only the definition fields. value and
 * players are neither written nor read, so they are not carried across a Parcel.
 */
package com.obvodor.footballtracker.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class SportStat implements Parcelable, Cloneable {

    @JsonProperty("_id") private long id;
    @JsonProperty("name") private String name;
    @JsonProperty("id_sport") private int idSport;
    @JsonProperty("spanish") private String spanish;
    @JsonProperty("english") private String english;
    @JsonProperty("portuguese") private String portuguese;
    @JsonProperty("icon") private String icon;
    @JsonProperty("type") private int type;
    @JsonProperty("order") private String order;
    @JsonProperty("format") private String format;
    @JsonProperty("id_modality") private long idModality;
    /**
     * Kept as the int delivered under the JSON key "has_color"; code here only copies it and
     * parcels it.
     */
    @JsonProperty("has_color") private int hasColor;

    /**
     * Has no JSON annotation on the field. It is set by the copy constructor or setValue and is
     * not part of the Parcel.
     */
    private int value;

    /**
     * Stays null until addPlayers is first called; getPlayers hides that null from callers.
     */
    private List<PlayerValue> players;

    /**
     * Jackson uses this constructor to create an empty object and then fills the annotated fields.
     */
    public SportStat() {
    }

    /**
     * Copies every definition field from stat and attaches the given value, so one definition can
     * yield several valued instances. The players list is not copied and starts empty. stat must
     * not be null.
     */
    public SportStat(SportStat stat, int value) {
        this.id = stat.getId();
        this.name = stat.getName();
        this.idSport = stat.getIdSport();
        this.type = stat.getType();
        this.icon = stat.getIcon();
        this.spanish = stat.getSpanish();
        this.english = stat.getEnglish();
        this.portuguese = stat.getPortuguese();
        this.order = stat.getOrder();
        this.format = stat.getFormat();
        this.idModality = stat.getIdModality();
        this.hasColor = stat.getHasColor();

        this.value = value;
    }

    /**
     * Reads fields in the order writeToParcel writes them, which differs from declaration order
     * because type comes before icon. After unparcelling, value stays 0 and players stays null.
     */
    protected SportStat(Parcel in) {
        id = in.readLong();
        name = in.readString();
        idSport = in.readInt();
        type = in.readInt();
        icon = in.readString();
        spanish = in.readString();
        english = in.readString();
        portuguese = in.readString();
        order = in.readString();
        format = in.readString();
        idModality = in.readLong();
        hasColor = in.readInt();
    }

    /**
     * Picks the translation by language-code prefix, so "en", "en-GB" and "en_US" all return
     * english. An unmatched code such as "fr" returns name. A matched prefix returns that
     * translation even when it is null. currentLanguage must not be null.
     */
    public String getLocalizedName(String currentLanguage) {
        if (currentLanguage.startsWith("en")) {
            return english;
        } else if (currentLanguage.startsWith("es")) {
            return spanish;
        } else if (currentLanguage.startsWith("pt")) {
            return portuguese;
        }

        return this.name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdSport() {
        return idSport;
    }

    public void setIdSport(int idSport) {
        this.idSport = idSport;
    }

    public String getSpanish() {
        return spanish;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getPortuguese() {
        return portuguese;
    }

    public void setPortuguese(String portuguese) {
        this.portuguese = portuguese;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Strips ".png" from the icon file name and looks up a drawable with that name in the app
     * package, so "goal.png" is looked up as "goal". getIdentifier returns 0 when no such drawable
     * exists. icon must not be null.
     */
    public int getDrawableId(Context context) {
        return context.getResources().getIdentifier(icon.replace(".png", ""), "drawable", context.getPackageName());
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getIdModality() {
        return idModality;
    }

    public void setIdModality(long idModality) {
        this.idModality = idModality;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getHasColor() {
        return hasColor;
    }

    public void setHasColor(int hasColor) {
        this.hasColor = hasColor;
    }

    /**
     * Android uses this factory to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<SportStat> CREATOR = new Creator<SportStat>() {
        @Override
        public SportStat createFromParcel(Parcel in) {
            return new SportStat(in);
        }

        @Override
        public SportStat[] newArray(int size) {
            return new SportStat[size];
        }
    };

    public List<PlayerValue> getPlayers() {
        // Returns a new empty list when nothing has been added, so adding to that returned list
        // stores nothing. Use addPlayers to record values.
        return players == null ? new ArrayList<>() : players;
    }

    /**
     * Creates the list on first use, then appends. Duplicate and null entries are kept as given.
     */
    public void addPlayers(PlayerValue playerValue) {
        if (this.players == null) {
            this.players = new ArrayList<>();
        }
        this.players.add(playerValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(idSport);
        dest.writeInt(type);
        dest.writeString(icon);
        dest.writeString(spanish);
        dest.writeString(english);
        dest.writeString(portuguese);
        dest.writeString(order);
        dest.writeString(format);
        dest.writeLong(idModality);
        dest.writeInt(hasColor);
    }
}
