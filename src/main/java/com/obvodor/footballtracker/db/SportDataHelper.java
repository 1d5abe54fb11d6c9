/*
 * Looks up Sport rows by _id in the sport table and maps their columns, with several 0/1 columns
 * read as boolean flags.
 */
package com.obvodor.footballtracker.db;

import android.database.Cursor;

import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Reads sports from the sport table, which is loaded from the sports raw file.
 */
class SportDataHelper {

    /**
     * The database is fetched from dataHelper on each query rather than kept in a field.
     */
    private DataHelper dataHelper;

    SportDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    /**
     * Returns null when no sport has the id; the cursor is closed in finally.
     */
    Sport getSportById(long id) {
        Cursor c = dataHelper.getDb().query("sport", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        Sport sport = null;
        try {
            if (c.moveToFirst()) {
                sport = fillSportFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return sport;
    }

    /**
     * Maps the current row without moving or closing the cursor. Every flag from stats_points to
     * size is true only when its stored value is 1.
     */
    Sport fillSportFromCursor(Cursor c) {
        Sport sport = new Sport();

        sport.setId(Utils.getLongColumn(c, "_id"));
        sport.setName(Utils.getStringColumn(c, "name"));
        sport.setSpanish(Utils.getStringColumn(c, "spanish"));
        sport.setEnglish(Utils.getStringColumn(c, "english"));
        sport.setPortuguese(Utils.getStringColumn(c, "portuguese"));
        sport.setSets(Utils.getIntColumn(c, "sets"));
        sport.setGames(Utils.getIntColumn(c, "games"));
        sport.setCover(Utils.getStringColumn(c, "cover"));
        sport.setStatsPoints(Utils.getIntColumn(c, "stats_points") == 1);
        sport.setWithEvents(Utils.getIntColumn(c, "events") == 1);
        sport.setPosition(Utils.getIntColumn(c, "position") == 1);
        sport.setFoot(Utils.getIntColumn(c, "foot") == 1);
        sport.setSize(Utils.getIntColumn(c, "size") == 1);

        return sport;
    }
}
