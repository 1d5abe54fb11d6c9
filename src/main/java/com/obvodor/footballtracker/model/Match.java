/*
 * Holds one match record as received from JSON and moved between Android components as a
 * Parcelable. Jackson fills the fields from server keys, and the getters turn the raw values into
 * display values. Those getters fall back to defaults for blank or zero input, shift 1-based
 * indexes to 0-based, and build score, date and status strings through Utils and app resources.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order;
 * the Element base values (id, owner, public flag) come first. Every list getter returns a new
 * empty list when the stored list is null, so callers never get null.
 */
package com.obvodor.footballtracker.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackson skips JSON keys that match no property instead of failing. Fields with an annotation are
 * bound to the key given there. A key that matches a public setter, such as "result", is passed
 * through that setter, so setResult parses it into the two scores.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Match extends Element implements Parcelable {
    @JsonProperty("place")
    private String place;
    @JsonProperty("date")
    private String date;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("id_team")
    private long idTeam;
    @JsonProperty("id_competition")
    private long idCompetition;
    @JsonProperty("id_tournament")
    private long idTournament;
    /**
     * Has no JSON annotation, so only setIdSeason or the parcel constructor sets it; the parcel
     * still carries it.
     */
    private long idSeason;
    @JsonProperty("id_opponent")
    private long opponentId;
    /**
     * The alarm flag and alarmDate have no JSON keys of their own; they survive only through
     * setters and the parcel.
     */
    private boolean alarm;
    private String alarmDate;
    @JsonProperty("eventName")
    private String eventName;
    @JsonProperty("competitionName")
    private String competitionName;
    @JsonProperty("teamName")
    private String teamName;
    /**
     * Has no annotation; it is filled only through setOpponent or the parcel. getDescription
     * prints it next to teamName.
     */
    private String opponent;
    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    @JsonProperty("locationUrl")
    private String locationUrl;
    /**
     * Stored as received. getGroup returns it minus one, while getFormattedGroup passes the raw
     * value to Utils, so the two do not see the same number.
     */
    @JsonProperty("groupCompetition")
    private int group;
    /**
     * Stored as received; getRound returns it minus one.
     */
    @JsonProperty("round")
    private int round;
    /**
     * Zero means the server gave no value; getDuration then reports 3600 instead.
     */
    @JsonProperty("duration")
    private int duration;
    /**
     * These two are also overwritten by setResult whenever it gets a non-empty score string, so
     * the last writer wins.
     */
    @JsonProperty("scoreLocal")
    private int scoreLocal;
    @JsonProperty("scoreVisitant")
    private int scoreVisitant;
    @JsonProperty("played")
    private boolean played;
    @JsonProperty("sets")
    private ArrayList<Set> sets;
    @JsonProperty("allowMvpVote")
    private boolean allowMvpVote;
    @JsonProperty("isVoteClosed")
    private boolean isVoteClosed;
    /**
     * Raw score text. It may be null or empty, in which case getResult builds the text from
     * scoreLocal and scoreVisitant instead.
     */
    private String result;
    @JsonProperty("crestHome")
    private String crestHome;
    @JsonProperty("crestAway")
    private String crestAway;
    /**
     * Penalty counts. getPenaties joins them as "home-away" no matter whether a shoot-out took
     * place.
     */
    @JsonProperty("penaltyHome")
    private int penaltyHome;
    @JsonProperty("penaltyAway")
    private int penaltyAway;
    /**
     * Any value of zero or below is reported as 1 by getIdSport.
     */
    @JsonProperty("id_sport")
    private long idSport;
    @JsonProperty("num_sets")
    private int numSets;
    @JsonProperty("division")
    private double division;
    @JsonProperty("match_day")
    private int matchDay;
    @JsonProperty("id_referee")
    private long idReferee;
    /**
     * May stay null when the JSON has no such key; getPlayerMatches hides that from callers.
     */
    @JsonProperty("playerMatches")
    private List<PlayerMatch> playerMatches;
    @JsonProperty("bannedPlayers")
    private List<Long> bannedPlayers;

    @JsonProperty("divisionName")
    private String divisionName;
    @JsonProperty("divisionRound")
    private int divisionRound;
    /**
     * Compared against the ids in R.array.match_status_id by getShortMatchStatus to pick a short
     * label.
     */
    @JsonProperty("statusMatch")
    private int statusMatch;
    @JsonProperty("referee")
    private String referee;
    @JsonProperty("assistant_referee_1")
    private String assistantReferee1;
    @JsonProperty("assistant_referee_2")
    private String assistantReferee2;
    @JsonProperty("fourth_official")
    private String fourthOfficial;
    @JsonProperty("pitch_state")
    private String pitchState;
    @JsonProperty("viewers_incidents")
    private String viewersIncidents;
    @JsonProperty("table_judge")
    private String tableJudge;
    @JsonProperty("table_judge_assistant")
    private String tableJudgeAssistant;
    @JsonProperty("timekeeper")
    private String timekeeper;
    @JsonProperty("seconds_operator")
    private String secondsOperator;
    @JsonProperty("second_judge")
    private String secondJudge;
    @JsonProperty("incidents")
    private String incidents;
    @JsonProperty("ball")
    private String ball;
    @JsonProperty("id_venue_pitch")
    private long idVenuePitch;
    @JsonProperty("period_duration")
    private int periodDuration;
    @JsonProperty("break_duration")
    private int breakDuration;
    @JsonProperty("currentSecs")
    private int currentSecs;

    /**
     * isReferee and isEditor are kept as raw numbers, not booleans; callers decide how to read
     * them.
     */
    @JsonProperty("isReferee")
    private int isReferee;
    @JsonProperty("canUpload")
    private boolean canUpload;
    @JsonProperty("isEditor")
    private long isEditor;
    @JsonProperty("id_modality")
    private long idModality;

    /**
     * Turns an unset duration into 3600. A stored 0 reads as 3600, while a stored 90 reads as 90.
     */
    public int getDuration() {
        return duration == 0 ? 3600 : duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Match() {
    }

    public String getOpponent() {
        return opponent;
    }

    public void setOpponent(String opponent) {
        this.opponent = opponent;
    }

    /**
     * Prefers the stored text; when it is null or empty, builds it from the scores, e.g.
     * scoreLocal 2 and scoreVisitant 1 give "2-1".
     */
    public String getResult() {
        return TextUtils.isEmpty(result) ? String.format("%s-%s", scoreLocal, scoreVisitant): result;
    }

    /**
     * Expects a non-null "home-away" string. Spaces are removed first, so "2 - 1" becomes "2-1",
     * which splits into scoreLocal 2 and scoreVisitant 1. An empty string is stored but leaves the
     * scores alone. Text without a dash, or with a part that is not an integer, makes the split or
     * Integer.valueOf throw.
     */
    public void setResult(String result) {
        this.result = result.replace(" ", "");
        if (!TextUtils.isEmpty(this.result)) {
            String[] score = this.result.split("-");
            scoreLocal = Integer.valueOf(score[0]);
            scoreVisitant = Integer.valueOf(score[1]);
        }
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDate() {
        return date;
    }

    /**
     * getShortDate, getKOTime, getHeaderDate and getMonth all hand the same date string to
     * different Utils formatters. So date must be in whatever form those helpers parse.
     */
    public String getShortDate(){
        return Utils.formatStringDateToExtraSmall(date);
    }

    public String getKOTime(){
        return Utils.hoursToString(Utils.stringToTimeCalendar(date));
    }

    public String getHeaderDate() {
        return  Utils.getHeaderDate(date);
    }

    public String getMonth(){
        return  Utils.getHeaderMonthDate(date);
    }

    /**
     * Joins the Utils date text and the kick-off time from getKOTime with one space, so the date
     * string is parsed twice.
     */
    public String getMatchViewDate(){
        return  Utils.getMatchViewDate(date) + " " + getKOTime();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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

    public long getIdSeason() {
        return idSeason;
    }

    public void setIdSeason(long idSeason) {
        this.idSeason = idSeason;
    }

    public long getOpponentId() {
        return this.opponentId;
    }

    public void setOpponentId(long id){
        this.opponentId = id;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Converts the stored 1-based group to 0-based: a stored 3 returns 2, and an unset 0 returns
     * -1.
     */
    public int getGroup() {
        return group -1;
    }

    /**
     * Prefixes the sport name and " - " only when sport is non-empty; TextUtils.isEmpty also
     * treats null as empty. The group text comes from Utils using the raw group and the given
     * index, and is placed into the group_n resource string.
     */
    public String getFormattedGroup(Context context, int index, String sport) {
        return (TextUtils.isEmpty(sport) ? "" : sport + " - ") + context.getString(R.string.group_n, Utils.getFormattedGroup(group, index));
    }

    /**
     * Reads two resource arrays that must line up by position: ids holds status codes, and values
     * holds the labels at the same indexes. For example, if statusMatch equals ids[2], the method
     * returns values[2].
     */
    public String getShortMatchStatus(Context context) {
        String[] values = context.getResources().getStringArray(R.array.match_status_short);
        int[] ids = context.getResources().getIntArray(R.array.match_status_id);
        int index = 0;
        for (int id: ids) {
            if (id == statusMatch) {
               // The first matching id wins, so a repeated id in the array can never reach its
               // later label.
               return values[index];
            }
            index++;
        }

        // A status found in no entry falls back to the first label, so values must have at least
        // one item.
        return values[0];
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * Same 1-based to 0-based shift as getGroup: a stored 1 returns 0.
     */
    public int getRound() {
        return round -1;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getScoreLocal() {
        return scoreLocal;
    }

    public void setScoreLocal(int scoreLocal) {
        this.scoreLocal = scoreLocal;
    }

    public int getScoreVisitant() {
        return scoreVisitant;
    }

    public void setScoreVisitant(int scoreVisitant) {
        this.scoreVisitant = scoreVisitant;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    /**
     * Returns a new empty list when the field is null. Items added to that returned list are not
     * stored, so use setPlayerMatches to keep them.
     */
    public List<PlayerMatch> getPlayerMatches() {
        if (playerMatches == null) {
            return new ArrayList<PlayerMatch>();
        }

        return playerMatches;
    }

    /**
     * Takes an ArrayList even though the field is typed as List.
     */
    public void setPlayerMatches(ArrayList<PlayerMatch> playerMatches) {
        this.playerMatches = playerMatches;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getCrestHome() {
        return crestHome;
    }

    public void setCrestHome(String crestHome) {
        this.crestHome = crestHome;
    }

    public String getCrestAway() {
        return crestAway;
    }

    public void setCrestAway(String crestAway) {
        this.crestAway = crestAway;
    }

    public long getIdTournament() {
        return idTournament;
    }

    public void setIdTournament(long idTournament) {
        this.idTournament = idTournament;
    }

    public boolean isVoteClosed() {
        return isVoteClosed;
    }

    public void setVoteClosed(boolean voteClosed) {
        isVoteClosed = voteClosed;
    }

    public boolean isAllowMvpVote() {
        return allowMvpVote;
    }

    public void setAllowMvpVote(boolean allowMvpVote) {
        this.allowMvpVote = allowMvpVote;
    }

    /**
     * Voting counts as open only when the server allows MVP votes and has not closed them; both
     * flags must agree.
     */
    public boolean isMvpVotingOpen() {
        return this.isAllowMvpVote() && !isVoteClosed;
    }

    public int getPenaltyHome() {
        return penaltyHome;
    }

    public void setPenaltyHome(int penaltyHome) {
        this.penaltyHome = penaltyHome;
    }

    public int getPenaltyAway() {
        return penaltyAway;
    }

    public void setPenaltyAway(int penaltyAway) {
        this.penaltyAway = penaltyAway;
    }

    /**
     * Played matches show the result between the team names, e.g. "Home 2-1 Away". Unplayed ones
     * show "Home vs Away". A null name shows up as the text "null".
     */
    public String getDescription() {
        return played ? teamName  + " " + getResult() + " " + opponent : teamName  + " vs " + opponent;
    }

    public int getIsReferee() {
        return isReferee;
    }

    public void setIsReferee(int isReferee) {
        this.isReferee = isReferee;
    }

    public boolean getCanUpload() {
        return canUpload;
    }

    public void setCanUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public long getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(long isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * Reports 1 when the stored sport id is zero or negative, so callers always get a positive id.
     */
    public long getIdSport() {
        return idSport > 0 ? idSport : 1;
    }

    public void setIdSport(long idSport) {
        this.idSport = idSport;
    }

    public int getNumSets() {
        return numSets;
    }

    public void setNumSets(int numSets) {
        this.numSets = numSets;
    }

    /**
     * Returns a new empty list when sets is null; changes to that list are not kept.
     */
    public ArrayList<Set> getSets() {
        return sets == null ? new ArrayList<>() : sets;
    }

    public void setSets(ArrayList<Set> sets) {
        this.sets = sets;
    }

    public double getDivision() {
        return division;
    }

    public void setDivision(double division) {
        this.division = division;
    }

    public int getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(int matchDay) {
        this.matchDay = matchDay;
    }

    /**
     * Same null rule as the other list getters: a new, unstored empty list when the field is null.
     */
    public List<Long> getBannedPlayers() {
        return bannedPlayers == null ? new ArrayList<Long>() : bannedPlayers;
    }

    public void setBannedPlayers(List<Long> bannedPlayers) {
        this.bannedPlayers = bannedPlayers;
    }

    public long getIdReferee() {
        return idReferee;
    }

    public void setIdReferee(long idReferee) {
        this.idReferee = idReferee;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public int getDivisionRound() {
        return divisionRound;
    }

    public void setDivisionRound(int divisionRound) {
        this.divisionRound = divisionRound;
    }

    public int getStatusMatch() {
        return statusMatch;
    }

    public void setStatusMatch(int statusMatch) {
        this.statusMatch = statusMatch;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getAssistantReferee1() {
        return assistantReferee1;
    }

    public void setAssistantReferee1(String assistantReferee1) {
        this.assistantReferee1 = assistantReferee1;
    }

    public String getAssistantReferee2() {
        return assistantReferee2;
    }

    public void setAssistantReferee2(String assistantReferee2) {
        this.assistantReferee2 = assistantReferee2;
    }

    public String getFourthOfficial() {
        return fourthOfficial;
    }

    public void setFourthOfficial(String fourthOfficial) {
        this.fourthOfficial = fourthOfficial;
    }

    public String getPitchState() {
        return pitchState;
    }

    public void setPitchState(String pitchState) {
        this.pitchState = pitchState;
    }

    public String getViewersIncidents() {
        return viewersIncidents;
    }

    public void setViewersIncidents(String viewersIncidents) {
        this.viewersIncidents = viewersIncidents;
    }

    public String getTableJudge() {
        return tableJudge;
    }

    public void setTableJudge(String tableJudge) {
        this.tableJudge = tableJudge;
    }

    public String getTableJudgeAssistant() {
        return tableJudgeAssistant;
    }

    public void setTableJudgeAssistant(String tableJudgeAssistant) {
        this.tableJudgeAssistant = tableJudgeAssistant;
    }

    public String getTimekeeper() {
        return timekeeper;
    }

    public void setTimekeeper(String timekeeper) {
        this.timekeeper = timekeeper;
    }

    public String getSecondsOperator() {
        return secondsOperator;
    }

    public void setSecondsOperator(String secondsOperator) {
        this.secondsOperator = secondsOperator;
    }

    public String getSecondJudge() {
        return secondJudge;
    }

    public void setSecondJudge(String secondJudge) {
        this.secondJudge = secondJudge;
    }

    public String getIncidents() {
        return incidents;
    }

    public void setIncidents(String incidents) {
        this.incidents = incidents;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public long getIdVenuePitch() {
        return idVenuePitch;
    }

    public void setIdVenuePitch(long idVenuePitch) {
        this.idVenuePitch = idVenuePitch;
    }

    public int getPeriodDuration() {
        return periodDuration;
    }

    public void setPeriodDuration(int periodDuration) {
        this.periodDuration = periodDuration;
    }

    public int getBreakDuration() {
        return breakDuration;
    }

    public void setBreakDuration(int breakDuration) {
        this.breakDuration = breakDuration;
    }

    public int getCurrentSecs() {
        return currentSecs;
    }

    public void setCurrentSecs(int currentSecs) {
        this.currentSecs = currentSecs;
    }

    public long getIdModality() {
        return idModality;
    }

    public void setIdModality(long idModality) {
        this.idModality = idModality;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. Each write must have a read of the same type, at
     * the same position, in the private Parcel constructor. Adding, removing or moving a field on
     * only one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Element base values go first, and the constructor reads them back through the base
        // setters.
        dest.writeLong(super.get_id());
        dest.writeLong(super.getOwner());
        // Booleans are written as bytes 1 or 0, and the constructor rebuilds them by comparing
        // with 1.
        dest.writeByte((byte) (super.isPublic() ? 1 : 0));
        dest.writeString(this.result);
        dest.writeString(this.place);
        dest.writeString(this.date);
        dest.writeString(this.comments);
        dest.writeString(this.opponent);
        dest.writeLong(this.idTeam);
        dest.writeLong(this.idCompetition);
        dest.writeLong(this.idTournament);
        dest.writeLong(this.idSeason);
        dest.writeLong(this.opponentId);
        dest.writeByte((byte) (this.alarm ? 1 : 0));
        dest.writeString(this.alarmDate);
        dest.writeString(this.eventName);
        dest.writeString(this.competitionName);
        dest.writeString(this.teamName);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.locationUrl);
        dest.writeInt(this.group);
        dest.writeInt(this.round);
        dest.writeInt(this.duration);
        dest.writeInt(this.scoreLocal);
        dest.writeInt(this.scoreVisitant);
        dest.writeByte((byte) (this.played ? 1 : 0));
        dest.writeByte((byte) (this.allowMvpVote ? 1 : 0));
        dest.writeByte((byte) (this.isVoteClosed ? 1 : 0));
        dest.writeString(this.crestHome);
        dest.writeString(this.crestAway);
        dest.writeInt(this.penaltyHome);
        dest.writeInt(this.penaltyAway);
        dest.writeLong(this.idSport);
        dest.writeInt(this.numSets);
        dest.writeDouble(this.division);
        dest.writeInt(this.matchDay);
        dest.writeLong(this.idReferee);
        // writeList writes each item with its type. A null list is written as a null marker, so it
        // reads back as null and the list getters turn it into an empty list.
        dest.writeList(this.playerMatches);
        dest.writeList(this.bannedPlayers);
        dest.writeString(this.divisionName);
        dest.writeInt(this.divisionRound);
        dest.writeInt(this.statusMatch);
        dest.writeString(this.referee);
        dest.writeString(this.assistantReferee1);
        dest.writeString(this.assistantReferee2);
        dest.writeString(this.fourthOfficial);
        dest.writeString(this.pitchState);
        dest.writeString(this.viewersIncidents);
        dest.writeString(this.tableJudge);
        dest.writeString(this.tableJudgeAssistant);
        dest.writeString(this.timekeeper);
        dest.writeString(this.secondsOperator);
        dest.writeString(this.secondJudge);
        dest.writeString(this.incidents);
        dest.writeString(this.ball);
        dest.writeLong(this.idVenuePitch);
        dest.writeInt(this.periodDuration);
        dest.writeInt(this.breakDuration);
        dest.writeInt(this.currentSecs);
        dest.writeLong(this.idModality);
        // Sets sit near the end, after idModality. The reading side must keep exactly the same
        // position.
        dest.writeList(this.sets);
        dest.writeInt(this.isReferee);
        dest.writeByte((byte) (this.canUpload ? 1 : 0));
        dest.writeLong(this.isEditor);
    }

    /**
     * Rebuilds a Match in exactly the order writeToParcel used. Only CREATOR calls it, which is
     * why it is private.
     */
    private Match(Parcel in) {
        super.set_id(in.readLong());
        super.setOwner(in.readLong());
        super.setPublic(in.readByte() == 1);
        this.result = in.readString();
        this.place = in.readString();
        this.date = in.readString();
        this.comments = in.readString();
        this.opponent = in.readString();
        this.idTeam = in.readLong();
        this.idCompetition = in.readLong();
        this.idTournament = in.readLong();
        this.idSeason = in.readLong();
        this.opponentId = in.readLong();
        this.alarm = in.readByte() == 1;
        this.alarmDate = in.readString();
        this.eventName = in.readString();
        this.competitionName = in.readString();
        this.teamName = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.locationUrl = in.readString();
        this.group = in.readInt();
        this.round = in.readInt();
        this.duration = in.readInt();
        this.scoreLocal = in.readInt();
        this.scoreVisitant = in.readInt();
        this.played = in.readByte() == 1;
        this.allowMvpVote = in.readByte() == 1;
        this.isVoteClosed = in.readByte() == 1;
        this.crestHome = in.readString();
        this.crestAway = in.readString();
        this.penaltyHome = in.readInt();
        this.penaltyAway = in.readInt();
        this.idSport = in.readLong();
        this.numSets = in.readInt();
        this.division = in.readDouble();
        this.matchDay = in.readInt();
        this.idReferee = in.readLong();
        // readArrayList needs a class loader that can load the item classes, so each list gets the
        // loader of its own item type.
        this.playerMatches= in.readArrayList(PlayerMatch.class.getClassLoader());
        this.bannedPlayers= in.readArrayList(Long.class.getClassLoader());
        this.divisionName = in.readString();
        this.divisionRound = in.readInt();
        this.statusMatch = in.readInt();
        this.referee = in.readString();
        this.assistantReferee1 = in.readString();
        this.assistantReferee2 = in.readString();
        this.fourthOfficial = in.readString();
        this.pitchState= in.readString();
        this.viewersIncidents= in.readString();
        this.tableJudge = in.readString();
        this.tableJudgeAssistant = in.readString();
        this.timekeeper = in.readString();
        this.secondsOperator= in.readString();
        this.secondJudge = in.readString();
        this.incidents = in.readString();
        this.ball = in.readString();
        this.idVenuePitch = in.readLong();
        this.periodDuration = in.readInt();
        this.breakDuration = in.readInt();
        this.currentSecs = in.readInt();
        this.idModality = in.readLong();
        this.sets = in.readArrayList(Set.class.getClassLoader());
        this.isReferee = in.readInt();
        this.canUpload = in.readByte() == 1;
        this.isEditor = in.readLong();
    }

    /**
     * The Android Parcelable framework looks up this static field to build Match objects and
     * arrays of them from a Parcel.
     */
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    /**
     * Builds a relative path from the base-class id, e.g. id 42 gives "match/view/42".
     */
    public String getUrl() {
        return "match/view/" + get_id();
    }

    /**
     * Formats the penalty counts as "home-away", e.g. 4 and 3 give "4-3"; with both unset it
     * returns "0-0".
     */
    public String getPenaties() {
        return String.format("%s-%s", penaltyHome, penaltyAway);
    }
}
