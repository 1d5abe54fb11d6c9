/*
 * Stores Match objects as rows of the matchs table and reads them back through one SQLiteDatabase
 * handle given at construction. getMatchValues and fillMatchFromCursor are the two halves of a
 * single column mapping: the first turns a Match into a full row for insert and update, the second
 * rebuilds a Match from the current cursor row. insertMatch reads by _id first and then inserts or
 * updates, so storing a match twice leaves one row. getAlarmMatchesCursor hands back an open
 * cursor whose rows the caller can map with fillMatchFromCursor.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Keeps matches in the matchs table, including the reminder set on each (alarm, alarmDate).
 */
class MatchDataHelper {

    /**
     * Shared database handle; this class only runs statements on it and never opens or closes it.
     */
    private SQLiteDatabase db;

    MatchDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    /**
     * Acts as an upsert on _id. It pays for a full row read only to learn whether the row exists.
     * When the id is already stored, every column is overwritten with the new values.
     */
    void insertMatch(Match match) {
        if (getMatchById(match.get_id()) == null) {
            db.insert("matchs", null, getMatchValues(match));
        } else {
            updateMatch(match);
        }
    }

    /**
     * Rewrites every column, _id included with its unchanged value. When no row has this _id,
     * update changes zero rows and nothing is inserted.
     */
    void updateMatch(Match match) {
        db.update("matchs", getMatchValues(match), "_id = ?",
                new String[]{String.valueOf(match.get_id())});
    }

    /**
     * Deleting an id that is not stored changes no rows and raises no error.
     */
    void deleteMatch(long id) {
        db.delete("matchs", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns null when no row has the id; with several rows, only the first one read is used.
     */
    Match getMatchById(long id) {
        Cursor c = db.query("matchs", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        Match match = null;
        try {
            if (c.moveToFirst()) {
                match = fillMatchFromCursor(c);
            }
        } finally {
            // Runs in finally, so the cursor is closed even when mapping the row throws.
            Utils.closeCursor(c);
        }
        return match;
    }

    /**
     * The matches with a reminder set, the earliest reminder first.
     */
    Cursor getAlarmMatchesCursor() {
        // Booleans are stored as 1 or 0, so the argument "1" picks the matches whose alarm was
        // saved as true. The cursor stays open, and the caller must close it after reading.
        return db.query("matchs", null, "alarm = ?", new String[]{"1"}, null, null,
                "alarmDate ASC");
    }

    /**
     * Each key must match the column name read in fillMatchFromCursor; a new field needs a line in
     * both methods or it will not survive a round trip.
     */
    private ContentValues getMatchValues(Match match) {
        ContentValues cv = new ContentValues();

        cv.put("_id", match.get_id());
        cv.put("opponent", match.getOpponent());
        cv.put("id_opponent", match.getOpponentId());
        cv.put("result", match.getResult());
        cv.put("date", match.getDate());
        cv.put("place", match.getPlace());
        cv.put("id_team", match.getIdTeam());
        cv.put("id_competition", match.getIdCompetition());
        cv.put("id_season", match.getIdSeason());
        cv.put("owner", match.getOwner());
        // The three boolean fields (public, alarm, played) are written as 1 or 0 and read back
        // below as "== 1".
        cv.put("public", match.isPublic());
        cv.put("alarm", match.isAlarm());
        cv.put("alarmDate", match.getAlarmDate());
        cv.put("competition_name", match.getCompetitionName());
        cv.put("teamName", match.getTeamName());
        cv.put("modality", match.getIdModality());
        cv.put("competitionGroup", match.getGroup());
        cv.put("round", match.getRound());
        cv.put("duration", match.getDuration());
        cv.put("comments", match.getComments());
        cv.put("played", match.isPlayed());
        cv.put("penaltyHome", match.getPenaltyHome());
        cv.put("penaltyAway", match.getPenaltyAway());
        cv.put("id_sport", match.getIdSport());
        cv.put("num_sets", match.getNumSets());
        cv.put("id_referee", match.getIdReferee());
        cv.put("statusMatch", match.getStatusMatch());
        cv.put("crestHome", match.getCrestHome());
        cv.put("crestAway", match.getCrestAway());

        return cv;
    }

    /**
     * Maps the row the cursor currently points at, without moving or closing the cursor, so it can
     * be called once per row while the caller iterates.
     */
    Match fillMatchFromCursor(Cursor c) {
        Match match = new Match();

        match.set_id(Utils.getLongColumn(c, "_id"));
        match.setOpponent(Utils.getStringColumn(c, "opponent"));
        match.setOpponentId(Utils.getLongColumn(c, "id_opponent"));
        match.setResult(Utils.getStringColumn(c, "result"));
        match.setDate(Utils.getStringColumn(c, "date"));
        match.setPlace(Utils.getStringColumn(c, "place"));
        match.setIdTeam(Utils.getLongColumn(c, "id_team"));
        match.setIdCompetition(Utils.getLongColumn(c, "id_competition"));
        match.setIdSeason(Utils.getLongColumn(c, "id_season"));
        match.setOwner(Utils.getLongColumn(c, "owner"));
        // Any stored value other than 1, including 0, reads back as false.
        match.setPublic(Utils.getIntColumn(c, "public") == 1);
        match.setAlarm(Utils.getIntColumn(c, "alarm") == 1);
        match.setAlarmDate(Utils.getStringColumn(c, "alarmDate"));
        match.setCompetitionName(Utils.getStringColumn(c, "competition_name"));
        match.setTeamName(Utils.getStringColumn(c, "teamName"));
        match.setIdModality(Utils.getLongColumn(c, "modality"));
        match.setGroup(Utils.getIntColumn(c, "competitionGroup"));
        match.setRound(Utils.getIntColumn(c, "round"));
        match.setDuration(Utils.getIntColumn(c, "duration"));
        match.setComments(Utils.getStringColumn(c, "comments"));
        match.setPlayed(Utils.getIntColumn(c, "played") == 1);
        match.setPenaltyHome(Utils.getIntColumn(c, "penaltyHome"));
        match.setPenaltyAway(Utils.getIntColumn(c, "penaltyAway"));
        match.setIdSport(Utils.getLongColumn(c, "id_sport"));
        match.setNumSets(Utils.getIntColumn(c, "num_sets"));
        match.setIdReferee(Utils.getLongColumn(c, "id_referee"));
        match.setStatusMatch(Utils.getIntColumn(c, "statusMatch"));
        match.setCrestHome(Utils.getStringColumn(c, "crestHome"));
        match.setCrestAway(Utils.getStringColumn(c, "crestAway"));

        return match;
    }
}
