/*
 * Moves a timeline news item between JSON, where Jackson maps the snake_case keys, and Android
 * parcels, where its fields follow the Element part in one fixed order. Each setter stores only
 * its own value: no method keeps a like or dislike count in step with its active flag.
 * getFormattedDate is derived from date on every call and is skipped by Jackson, and the comment
 * list is created on first access.
 */
package com.obvodor.footballtracker.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

/**
 * A news item of an event or team timeline. content is HTML and photoUrl may point to a picture
 * or a PDF. goals and cards count the likes and dislikes, comments the comments; the active flags
 * tell whether the current user gave each of them. pinned and published are 0 or 1. A
 * timelineType of "matchDay" marks the automatic matchday news.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class News extends Element implements Parcelable {
    @JsonProperty("id_event")
    private long idEvent;
    @JsonProperty("timelineType")
    private String timelineType;
    @JsonProperty("headline")
    private String headline;
    @JsonProperty("content")
    private String content;
    @JsonProperty("photoUrl")
    private String photoUrl;
    /**
     * Kept as the raw server string; getFormattedDate formats it anew on each call.
     */
    @JsonProperty("date")
    private String date;
    @JsonProperty("pinned")
    private int pinned;
    @JsonProperty("published")
    private int published;
    @JsonProperty("goals")
    private int goals;
    @JsonProperty("cards")
    private int cards;
    @JsonProperty("comments")
    private int comments;
    @JsonProperty("active_goals")
    private boolean activeGoals;
    @JsonProperty("active_cards")
    private boolean activeCards;
    @JsonProperty("active_comments")
    private boolean activeComments;
    /**
     * After a parcel round trip this is null, so getCommentList then returns an empty list even if
     * the sending side held comments.
     */
    @JsonProperty("comment_list")
    private ArrayList<Comment> commentList;

    public News() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, after the Element fields. The comment
     * list is not parcelled.
     */
    protected News(Parcel in) {
        // Element's fields come first in the parcel, so super must read them before anything here.
        super(in);
        idEvent = in.readLong();
        timelineType = in.readString();
        headline = in.readString();
        content = in.readString();
        photoUrl = in.readString();
        date = in.readString();
        pinned = in.readInt();
        published = in.readInt();
        goals = in.readInt();
        cards = in.readInt();
        comments = in.readInt();
        // Each boolean travels as one byte, and only the value 1 reads as true, matching the 1 or
        // 0 that writeToParcel writes.
        activeGoals = in.readByte() == 1;
        activeCards = in.readByte() == 1;
        activeComments = in.readByte() == 1;
    }

    /**
     * Used by the platform to rebuild News objects, singly or as arrays, from a parcel.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public long getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(long idEvent) {
        this.idEvent = idEvent;
    }

    public String getTimelineType() {
        return timelineType;
    }

    public void setTimelineType(String timelineType) {
        this.timelineType = timelineType;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The date in the locale's long form, for example "March 5, 2024"; "" when there is no date.
     */
    @JsonIgnore
    public String getFormattedDate() {
        // TextUtils.isEmpty treats both null and "" as no date, so Utils.formatStringDateToMedium
        // is called only with a non-empty string.
        return TextUtils.isEmpty(date) ? "" : Utils.formatStringDateToMedium(date);
    }

    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getCards() {
        return cards;
    }

    public void setCards(int cards) {
        this.cards = cards;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean isActiveGoals() {
        return activeGoals;
    }

    public void setActiveGoals(boolean activeGoals) {
        this.activeGoals = activeGoals;
    }

    public boolean isActiveCards() {
        return activeCards;
    }

    public void setActiveCards(boolean activeCards) {
        this.activeCards = activeCards;
    }

    public boolean isActiveComments() {
        return activeComments;
    }

    public void setActiveComments(boolean activeComments) {
        this.activeComments = activeComments;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one that is kept.
     */
    public ArrayList<Comment> getCommentList() {
        // Because the created list is stored, comments added to the returned list stay on this
        // News and show in later calls.
        if (commentList == null)
            commentList = new ArrayList<>();
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field by field. A field added,
        // removed or swapped on one side only makes every later read take the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeLong(idEvent);
        dest.writeString(timelineType);
        dest.writeString(headline);
        dest.writeString(content);
        dest.writeString(photoUrl);
        dest.writeString(date);
        // pinned and published go as full ints, so any value set on them survives the round trip.
        dest.writeInt(pinned);
        dest.writeInt(published);
        dest.writeInt(goals);
        dest.writeInt(cards);
        dest.writeInt(comments);
        // true becomes 1 and false becomes 0; the constructor compares each byte with 1 to read it
        // back.
        dest.writeByte((byte) (activeGoals ? 1 : 0));
        dest.writeByte((byte) (activeCards ? 1 : 0));
        dest.writeByte((byte) (activeComments ? 1 : 0));
    }
}
