/*
 * Holds one competition as read from JSON by Jackson and passed between Android components as a
 * Parcelable, on top of the fields inherited from ElementWithManager. The private Parcel
 * constructor and writeToParcel must handle the same fields in the same order, inherited ones
 * first, because a Parcel carries no field names. The ready code, checked against the status
 * constants, drives the finished and started checks. The tournament type code decides which
 * sections apply. Standings can be flattened from a nested map into Table groups, and
 * getRoundFormatted turns an encoded round number into a localized label through
 * getFormattedRound.
 */
package com.obvodor.footballtracker.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Map;

/**
 * Unknown JSON keys are skipped instead of making deserialization fail, so the server can add
 * fields without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition extends ElementWithManager implements Parcelable {

    /**
     * Status codes compared against the ready field; a value of 1 sits between not-ready and
     * started, so it counts as not started but not as not ready.
     */
    public static int COMPETITION_NOT_READY = 0;
    public static int COMPETITION_STARTED = 2;
    public static int COMPETITION_FINISHED = 3;


    /**
     * Android finds this public static CREATOR by name when rebuilding a Competition from a
     * Parcel; it delegates to the private Parcel constructor.
     */
    public static final Creator<Competition> CREATOR = new Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
    @JsonProperty("event_name")
    private String eventName;
    /**
     * from and to carry no JsonProperty, so Jackson binds them by its default naming through the
     * field and accessor names.
     */
    private int from;
    private int to;
    @JsonProperty("num_teams")
    private int numTeams;
    @JsonProperty("fromStart")
    private String fromStart;
    @JsonProperty("toEnd")
    private String toEnd;
    @JsonProperty("period_duration")
    private int periodDuration;
    @JsonProperty("break_duration")
    private int breakDuration;
    /**
     * The JSON key for category is id_group_age, and the next field, modality, is bound from
     * api_id_format; the Java names do not match the keys.
     */
    @JsonProperty("id_group_age")
    private int category;
    @JsonProperty("api_id_format")
    private int modality;
    @JsonProperty("match_days")
    private String matchDays;
    @JsonProperty("details")
    private String details;
    @JsonProperty("num_rounds")
    private int rounds;
    @JsonProperty("teams")
    private ArrayList<Team> teams;
    @JsonProperty("table")
    private ArrayList<Table> table;
    @JsonProperty("tableTie")
    private ArrayList<TableTiedItem> tableTied;
    /**
     * Status code compared against COMPETITION_NOT_READY, COMPETITION_STARTED and
     * COMPETITION_FINISHED by the status helpers further down.
     */
    @JsonProperty("ready")
    private int ready;
    @JsonProperty("num_groups")
    private int groups;
    @JsonProperty("parent")
    private String parent;
    @JsonProperty("id_competition")
    private long idCompetition;
    @JsonProperty("id_sport")
    private long idSport;
    @JsonProperty("num_sets")
    private int numSets;
    private String group;
    @JsonProperty("is_battle")
    private boolean battle;
    @JsonProperty("show_scorers")
    private int showScorers;
    @JsonProperty("show_keepers")
    private int showKeepers;
    @JsonProperty("show_mvps")
    private int showMvps;
    @JsonProperty("show_fairplay")
    private int showFairplay;
    @JsonProperty("show_sanctions")
    private int showSanctions;
    @JsonProperty("show_valuation")
    private int showValuation;
    @JsonProperty("show_assists")
    private int showAssists;
    @JsonProperty("show_rankings")
    private int showRankings;
    @JsonProperty("consolation")
    private int consolation;
    @JsonProperty("divisions")
    private int divisions;
    @JsonProperty("max_teams_division")
    private int maxTeamDivisions;
    @JsonProperty("id_type_tournament")
    private int typeTournament;
    @JsonProperty("published")
    private boolean published;
    @JsonProperty("followed")
    private boolean isFollowed;
    @JsonProperty("registration")
    private boolean registration;
    @JsonProperty("teamsReady")
    private int teamsReady;
    /**
     * Map from a Long key to a Long value, carried through the Parcel with writeMap and
     * readHashMap.
     */
    @JsonProperty("teams_with_pending_matches")
    private Map<Long, Long> teamsWithPendingMatches;
    @JsonProperty("id_parent")
    private long idParent;
    @JsonProperty("group_format") // 0 for letters ("A"), otherwise numbers ("1")
    private int groupFormat;
    @JsonProperty("partOfCircuit")
    private boolean isPartOfCircuit;

    /**
     * No-argument constructor that Jackson needs to create the object before filling its fields.
     */
    public Competition() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering a read here without the matching write shifts every later value.
     */
    private Competition(Parcel in) {

        super.set_id(in.readLong());
        super.setOwner(in.readLong());
        super.setName(in.readString());
        super.setCity(in.readString());
        super.setCountry(in.readString());
        super.setPhoto(in.readString());
        super.setEmail(in.readString());
        super.setWeb(in.readString());
        // Booleans travel as a single byte, where 1 means true and anything else false.
        super.setPublic(in.readByte() == 1);
        super.setAddress(in.readString());
        super.setPostCode(in.readString());
        super.setProvince(in.readString());
        super.setContactName(in.readString());
        super.setPhone(in.readString());
        super.setPhotoUrl(in.readString());
        super.setUrl(in.readString());
        idCompetition = in.readLong();
        numTeams = in.readInt();
        fromStart = in.readString();
        toEnd = in.readString();
        category = in.readInt();
        modality = in.readInt();
        rounds = in.readInt();
        // Each typed list is rebuilt with its element type's CREATOR, mirroring writeTypedList; a
        // null list written there comes back as null.
        teams = in.createTypedArrayList(Team.CREATOR);
        table = in.createTypedArrayList(Table.CREATOR);
        tableTied = in.createTypedArrayList(TableTiedItem.CREATOR);
        ready = in.readInt();
        groups = in.readInt();
        parent = in.readString();
        idSport = in.readLong();
        numSets = in.readInt();
        battle = in.readByte() == 1;
        showScorers = in.readInt();
        showKeepers = in.readInt();
        showMvps = in.readInt();
        showFairplay = in.readInt();
        showRankings = in.readInt();
        consolation = in.readInt();
        divisions = in.readInt();
        maxTeamDivisions = in.readInt();
        typeTournament = in.readInt();
        published = in.readByte() == 1;
        matchDays = in.readString();
        showValuation = in.readInt();
        showAssists = in.readInt();
        eventName = in.readString();
        groupFormat = in.readInt();
        idParent = in.readLong();
        isFollowed = in.readByte() == 1;
        showSanctions = in.readInt();
        // Pairs with writeMap; the class loader passed is used to load the map's values, and the
        // result is a raw HashMap.
        teamsWithPendingMatches = in.readHashMap(Long.class.getClassLoader());
        registration = in.readByte() == 1;
        periodDuration = in.readInt();
        breakDuration = in.readInt();
        teamsReady = in.readInt();
        isPartOfCircuit = in.readByte() == 1;

    }

    /**
     * Puts the event name on its own line above the inherited name when it is non-empty; otherwise
     * returns just the name, for example "Cup" and "Spring" give "Cup\nSpring".
     */
    public String getFullName() {
        return !TextUtils.isEmpty(eventName) ? eventName + "\n" + getName() : getName();
    }

        public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

        public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

        public int getNumTeams() {
        return numTeams;
    }

    public void setNumTeams(int numTeams) {
        this.numTeams = numTeams;
    }

        public String getFromStart() {
        return fromStart;
    }

    public void setFromStart(String fromStart) {
        this.fromStart = fromStart;
    }

        public String getToEnd() {
        return toEnd;
    }

    public void setToEnd(String toEnd) {
        this.toEnd = toEnd;
    }

        public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

        public int getModality() {
        return modality;
    }

    public void setModality(int modality) {
        this.modality = modality;
    }

    public int getReady() {
        return ready;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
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

    /**
     * False only for type codes 1, 5, 6, 10, 14 and 15; every other code, including 0 and unknown
     * values, counts as having a knockout stage.
     */
    public boolean hasKnockout() {
        return typeTournament != 1 &&
                typeTournament != 5 &&
                typeTournament != 6 &&
                typeTournament != 14 &&
                typeTournament != 10 &&
                typeTournament != 15;
    }

    /**
     * False only for type codes 4, 9, 11, 12 and 14. Code 14 is the one excluded from both the
     * knockout and the group-phase checks.
     */
    public boolean hasGroupPhase() {
        return typeTournament != 4 &&
                typeTournament != 11 &&
                typeTournament != 9 &&
                typeTournament != 12 &&
                typeTournament != 14;
    }

    /**
     * Fixtures and results, below, are shown for every type except 15, which is the only type for
     * which hasMatchdays can be true.
     */
    public boolean hasFixtures() {
        return typeTournament != 15;
    }

    public boolean hasResults() {
        return typeTournament != 15;
    }

    /**
     * Requires type 15 and also that the competition is not part of a circuit, so type 15 inside a
     * circuit has neither fixtures nor matchdays.
     */
    public boolean hasMatchdays() {
        return typeTournament == 15 && !isPartOfCircuit;
    }

    public String getMatchDays() {
        return matchDays;
    }

    public void setMatchDays(String matchDays) {
        this.matchDays = matchDays;
    }

    /**
     * Replaces a null table with an empty list and keeps it, so callers can iterate or add without
     * a null check.
     */
    public ArrayList<Table> getTable() {
        if (table == null)
            table = new ArrayList<>();
        return table;
    }

    /**
     * Rebuilds table from a map keyed by group number whose values map a Long key to a TableItem;
     * any earlier contents are discarded, and a null map leaves an empty list.
     */
    public void setTable(Map<Integer, Map<Long, TableItem>> tablesMap) {
        table = new ArrayList<>();
        if (tablesMap != null) {
            // One Table per outer entry, in the map's iteration order, so group order follows the
            // Map implementation passed in.
            for (Map.Entry<Integer, Map<Long, TableItem>> entry : tablesMap.entrySet()) {
                Table group = new Table();
                ArrayList<TableItem> tableItems = new ArrayList<>();
                // Only the inner map's values are kept; its Long keys are dropped.
                for (Map.Entry<Long, TableItem> entryItem : entry.getValue().entrySet()) {
                    tableItems.add(entryItem.getValue());
                }
                group.setItems(tableItems);
                // The outer Integer key becomes the group name.
                group.setGroupName(entry.getKey());
                table.add(group);
            }
        }
    }

    public ArrayList<TableTiedItem> getTableTied() {
        return tableTied;
    }

    public void setTableTied(ArrayList<TableTiedItem> tableTied) {
        this.tableTied = tableTied;
    }

    /**
     * Linear scan that returns the first tied-table item whose group id equals index, or null when
     * none matches. Unlike hasTableIssues, it does not guard against a null tableTied.
     */
    public TableTiedItem getTableTiedInGroup(int index) {
        for (TableTiedItem t : tableTied) {
            if (t.getGroupId() == index) {
                return t;
            }
        }
        return null;
    }

    /**
     * True as soon as any tied-table item reports issues; a null or empty list gives false.
     */
    public boolean hasTableIssues() {
        if (tableTied != null)
            for (TableTiedItem t : tableTied) {
                if (t.hasIssues()) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Swaps the whole table list for a new one holding just this single Table.
     */
    public void setTempTable(Table table) {
        this.table = new ArrayList<>();
        this.table.add(table);
    }

    /**
     * With groupFormat 0 the index is turned into a character by adding 64, so 1 gives "A" and 3
     * gives "C". Any other format returns the number itself, so 3 gives "3".
     */
    public String getFormattedGroup(int index) {
        if (groupFormat == 0)
            return String.valueOf((char) (index + 64));
        else
            return String.valueOf(index);
    }

    public long getIdCompetition() {
        return idCompetition;
    }

    public void setIdCompetition(long idCompetition) {
        this.idCompetition = idCompetition;
    }

    public int getTypeTournament() {
        return typeTournament;
    }

    public void setTypeTournament(int typeTournament) {
        this.typeTournament = typeTournament;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    /**
     * True for every ready value except 3, so a competition that is not ready still counts as
     * live.
     */
    public boolean isLiveTournament() {
        return ready != COMPETITION_FINISHED;
    }

    public boolean hasFinished() {
        return ready == COMPETITION_FINISHED;
    }

    public boolean isNotReady() {
        return ready == COMPETITION_NOT_READY;
    }

    /**
     * True for ready values below 2, which covers both 0 and 1.
     */
    public boolean isNotStarted() {
        return ready < COMPETITION_STARTED;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getPlayed() {
        return 0;
    }

    public int getGoals() {
        return 0;
    }

    public int getYellowCards() {
        return 0;
    }

    public int getRedCards() {
        return 0;
    }

    public ArrayList<Team> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }

    public long getIdSport() {
        return idSport;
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

    public boolean isBattle() {
        return battle;
    }

    public void setBattle(boolean battle) {
        this.battle = battle;
    }

    public int getShowMvps() {
        return showMvps;
    }

    public void setShowMvps(int showMvps) {
        this.showMvps = showMvps;
    }

    public int getShowScorers() {
        return showScorers;
    }

    public void setShowScorers(int showScorers) {
        this.showScorers = showScorers;
    }

    public int getShowFairplay() {
        return showFairplay;
    }

    public void setShowFairplay(int showFairplay) {
        this.showFairplay = showFairplay;
    }

    public int getShowKeepers() {
        return showKeepers;
    }

    public void setShowKeepers(int showKeepers) {
        this.showKeepers = showKeepers;
    }

    public int getShowRankings() {
        return showRankings;
    }

    public void setShowRankings(int showRankings) {
        this.showRankings = showRankings;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public int getShowValuation() {
        return showValuation;
    }

    public void setShowValuation(int showValuation) {
        this.showValuation = showValuation;
    }

    public int getShowAssists() {
        return showAssists;
    }

    public void setShowAssists(int showAssists) {
        this.showAssists = showAssists;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getGroupFormat() {
        return groupFormat;
    }

    public long getIdParent() {
        return idParent;
    }

    public void setIdParent(long idParent) {
        this.idParent = idParent;
    }

    public void setGroupFormat(int groupFormat) {
        this.groupFormat = groupFormat;
    }

    public int getShowSanctions() {
        return showSanctions;
    }

    public void setShowSanctions(int showSanctions) {
        this.showSanctions = showSanctions;
    }

    public boolean isRegistration() {
        return registration;
    }

    public void setRegistration(boolean registration) {
        this.registration = registration;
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

    /**
     * Decodes an encoded round number into a label. The largest power of ten between 100 and
     * 1000000 that number strictly exceeds sets the band. The position is counted back from the
     * total rounds, the band offset is added back, and the label is looked up. For example, with 3
     * rounds and number 102: the band is 100, the result is 3 + 100 - 102 + 1 = 2, and adding 100
     * gives 102, the round_2_b label.
     */
    public String getRoundFormatted(Context context, int number, int teams) {
        // Numbers 49 and 50 short-circuit to the consolation label before any band arithmetic.
        if (number == 50 || number == 49) {
            return context.getString(R.string.round_consolation);
        }
        int tempNumber = 0;
        // The comparisons are strict, so exactly 100 or 1000 falls into the next lower band; a
        // number of 100 or less gives a band of 0.
        if (number > 1000000) {
            tempNumber = 1000000;
        } else if (number > 100000) {
            tempNumber = 100000;
        } else if (number > 10000) {
            tempNumber = 10000;
        } else if (number > 1000) {
            tempNumber = 1000;
        } else if (number > 100) {
            tempNumber = 100;
        }
        // With no band, for example 4 rounds and number 3, this gives 4 - 3 + 1 = 2, the round_2
        // label.
        int result = this.getRounds() + tempNumber - number + 1;
        // A positive teams value replaces the band offset. Inside a band it is first scaled by
        // band / 10: for example 2 teams in the 1000 band add 200 instead of 1000. With band 0 it
        // is added as is.
        if (teams > 0) {
            if (tempNumber != 0)
                teams = (teams * tempNumber) / 10;
            result += teams;
        } else {
            result += tempNumber;
        }
        // Values that match no case in getFormattedRound come back as the round_0 label.
        return getFormattedRound(context, result);
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    /**
     * The switches are checked in turn, and each of the first five returns only on a match, so
     * every unlisted value falls through to the default of the last switch. Listed values are 1 to
     * 6, 101 to 106, 1001 to 1010, 10001 to 10006, 100001 to 100006 and 1000001 to 1000010.
     */
    public String getFormattedRound(Context context, int round) {
        switch (round) {
            case 1:
                return context.getString(R.string.round_1);
            case 2:
                return context.getString(R.string.round_2);
            case 3:
                return context.getString(R.string.round_3);
            case 4:
                return context.getString(R.string.round_4);
            case 5:
                return context.getString(R.string.round_5);
            case 6:
                return context.getString(R.string.round_6);
        }
        switch (round) {
            case 101:
                return context.getString(R.string.round_1_b);
            case 102:
                return context.getString(R.string.round_2_b);
            case 103:
                return context.getString(R.string.round_3_b);
            case 104:
                return context.getString(R.string.round_4_b);
            case 105:
                return context.getString(R.string.round_5_b);
            case 106:
                return context.getString(R.string.round_6_b);
        }
        switch (round) {
            case 1001:
                return context.getString(R.string.round_1001);
            case 1002:
                return context.getString(R.string.round_1002);
            case 1003:
                return context.getString(R.string.round_1003);
            case 1004:
                return context.getString(R.string.round_1004);
            case 1005:
                return context.getString(R.string.round_1005);
            case 1006:
                return context.getString(R.string.round_1006);
            case 1007:
                return context.getString(R.string.round_1007);
            case 1008:
                return context.getString(R.string.round_1008);
            case 1009:
                return context.getString(R.string.round_1009);
            case 1010:
                return context.getString(R.string.round_1010);
        }
        switch (round) {
            case 10001:
                return context.getString(R.string.round_1_plate);
            case 10002:
                return context.getString(R.string.round_2_plate);
            case 10003:
                return context.getString(R.string.round_3_plate);
            case 10004:
                return context.getString(R.string.round_4_plate);
            case 10005:
                return context.getString(R.string.round_5_plate);
            case 10006:
                return context.getString(R.string.round_6_plate);

        }
        switch (round) {
            case 100001:
                return context.getString(R.string.round_1_plate_b);
            case 100002:
                return context.getString(R.string.round_2_plate_b);
            case 100003:
                return context.getString(R.string.round_3_plate_b);
            case 100004:
                return context.getString(R.string.round_4_plate_b);
            case 100005:
                return context.getString(R.string.round_5_plate_b);
            case 100006:
                return context.getString(R.string.round_6_plate_b);
        }
        switch (round) {
            case 1000001:
                return context.getString(R.string.round_1_plate_b_r);
            case 1000002:
                return context.getString(R.string.round_2_plate_b_r);
            case 1000003:
                return context.getString(R.string.round_3_plate_b_r);
            case 1000004:
                return context.getString(R.string.round_4_plate_b_r);
            case 1000005:
                return context.getString(R.string.round_5_plate_b_r);
            case 1000006:
                return context.getString(R.string.round_6_plate_b_r);
            case 1000007:
                return context.getString(R.string.round_7_plate_b_r);
            case 1000008:
                return context.getString(R.string.round_8_plate_b_r);
            case 1000009:
                return context.getString(R.string.round_9_plate_b_r);
            case 1000010:
                return context.getString(R.string.round_10_plate_b_r);
            // Default for every round number not listed in any of the switches above, including 0
            // and negative values.
            default:
                return context.getString(R.string.round_0);
        }
    }

    /**
     * Consolation 0 and 1000 both give the rankings label, 1 and 2 give the first two "_b" round
     * labels, and any other value gives round_0.
     */
    public String getFormattedConsolation(Context context) {
        if (consolation != 0) {
            switch (consolation) {
                case 1:
                    return context.getString(R.string.round_1_b);
                case 2:
                    return context.getString(R.string.round_2_b);
                case 1000:
                    return context.getString(R.string.rankings);
                default:
                    return context.getString(R.string.round_0);
            }
        } else {
            return context.getString(R.string.rankings);
        }
    }

    public int getTeamsReady() {
        return teamsReady;
    }

    public void setTeamsReady(int teamsReady) {
        this.teamsReady = teamsReady;
    }

    public Map<Long, Long> getTeamsWithPendingMatches() {
        return teamsWithPendingMatches;
    }

    public void setTeamsWithPendingMatches(Map<Long, Long> teamsWithPendingMatches) {
        this.teamsWithPendingMatches = teamsWithPendingMatches;
    }

    public boolean isPartOfCircuit() {
        return isPartOfCircuit;
    }

    public void setPartOfCircuit(boolean partOfCircuit) {
        isPartOfCircuit = partOfCircuit;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; any change here needs the
     * matching change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go first so that the Parcel constructor can restore them through
        // the super setters before the competition's own fields.
        dest.writeLong(super.get_id());
        dest.writeLong(super.getOwner());
        dest.writeString(super.getName());
        dest.writeString(super.getCity());
        dest.writeString(super.getCountry());
        dest.writeString(super.getPhoto());
        dest.writeString(super.getEmail());
        dest.writeString(super.getWeb());
        dest.writeByte((byte) (super.isPublic() ? 1 : 0));
        dest.writeString(super.getAddress());
        dest.writeString(super.getPostCode());
        dest.writeString(super.getProvince());
        dest.writeString(super.getContactName());
        dest.writeString(super.getPhone());
        dest.writeString(super.getPhotoUrl());
        dest.writeString(super.getUrl());
        dest.writeLong(idCompetition);
        dest.writeInt(numTeams);
        dest.writeString(fromStart);
        dest.writeString(toEnd);
        dest.writeInt(category);
        dest.writeInt(modality);
        dest.writeInt(rounds);
        dest.writeTypedList(teams);
        dest.writeTypedList(table);
        dest.writeTypedList(tableTied);
        dest.writeInt(ready);
        dest.writeInt(groups);
        dest.writeString(parent);
        dest.writeLong(idSport);
        dest.writeInt(numSets);
        dest.writeByte((byte) (battle ? 1 : 0));
        dest.writeInt(showScorers);
        dest.writeInt(showKeepers);
        dest.writeInt(showMvps);
        dest.writeInt(showFairplay);
        dest.writeInt(showRankings);
        dest.writeInt(consolation);
        dest.writeInt(divisions);
        dest.writeInt(maxTeamDivisions);
        dest.writeInt(typeTournament);
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeString(matchDays);
        dest.writeInt(showValuation);
        dest.writeInt(showAssists);
        dest.writeString(eventName);
        dest.writeInt(groupFormat);
        dest.writeLong(idParent);
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeInt(showSanctions);
        // Written as a generic map and read back with readHashMap, which returns a HashMap
        // whatever Map type was stored.
        dest.writeMap(teamsWithPendingMatches);
        dest.writeByte((byte) (registration ? 1: 0));
        dest.writeInt(periodDuration);
        dest.writeInt(breakDuration);
        dest.writeInt(teamsReady);
        // Last value written, matching the last value read in the Parcel constructor; new fields
        // should be appended after it on both sides.
        dest.writeByte((byte) (isPartOfCircuit ? 1: 0));
    }
}
