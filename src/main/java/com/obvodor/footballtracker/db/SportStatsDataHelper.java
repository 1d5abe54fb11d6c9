/*
 * Reads SportStat rows from the sport_stats table, filtered by sport, by modality and sometimes by
 * format. Each query goes to getList or getMap, and both use fillSportStatsFromCursor to map rows.
 * getList keeps the query order, orderStat ascending. getMap keys the stats by type, so when two
 * rows share a type, the later one replaces the earlier one. Both drain the cursor and close it,
 * so callers get plain collections, except from getSportStatsCursorByIdSport.
 */
package com.obvodor.footballtracker.db;

import android.database.Cursor;

import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the player stats of each sport from the sport_stats table, which is loaded from the
 * sport_stats raw file. A stat's type is the match event type it counts. Stats with id_modality 0
 * belong to every modality of the sport. The format tells how a stat is shown: "value" (a count),
 * "percentage", or any other word for events that are not counted as facts.
 */
class SportStatsDataHelper {

    /**
     * Source of the database handle, fetched again for each query.
     */
    private DataHelper dataHelper;

    SportStatsDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    /**
     * Every stat of the sport and modality, in display order.
     */
    Cursor getSportStatsCursorByIdSport(long idSport, long idModality) {
        // The arguments follow the placeholders: idSport, then the literal "0", then idModality.
        // For example, sport 1 and modality 3 select the rows with id_sport 1 and id_modality 0 or
        // 3. The caller must close the cursor.
        return dataHelper.getDb().query("sport_stats", null,
                "id_sport = ? AND (id_modality = ? OR id_modality = ?)",
                new String[]{String.valueOf(idSport), "0", String.valueOf(idModality)},
                null, null, "orderStat ASC");
    }

    /**
     * Maps the current row without moving the cursor. orderStat is read as a string, and has_color
     * is kept as an int rather than a boolean.
     */
    SportStat fillSportStatsFromCursor(Cursor c) {
        SportStat sportStat = new SportStat();

        sportStat.setId(Utils.getLongColumn(c, "_id"));
        sportStat.setIdSport(Utils.getIntColumn(c, "id_sport"));
        sportStat.setType(Utils.getIntColumn(c, "type"));
        sportStat.setIcon(Utils.getStringColumn(c, "icon"));
        sportStat.setSpanish(Utils.getStringColumn(c, "spanish"));
        sportStat.setEnglish(Utils.getStringColumn(c, "english"));
        sportStat.setPortuguese(Utils.getStringColumn(c, "portuguese"));
        sportStat.setName(Utils.getStringColumn(c, "name"));
        sportStat.setOrder(Utils.getStringColumn(c, "orderStat"));
        sportStat.setFormat(Utils.getStringColumn(c, "format"));
        sportStat.setIdModality(Utils.getLongColumn(c, "id_modality"));
        sportStat.setHasColor(Utils.getIntColumn(c, "has_color"));

        return sportStat;
    }

    /**
     * The stats of the sport in every modality, keyed by type.
     */
    HashMap<Integer, SportStat> getSportStatsByIdSport(long idSport) {
        // No modality filter here. If modalities 0 and 3 both have a stat of type 5, the map keeps
        // whichever of them comes later in orderStat order.
        Cursor c = dataHelper.getDb().query("sport_stats", null, "id_sport = ?",
                new String[]{String.valueOf(idSport)}, null, null, "orderStat ASC");
        return getMap(c);
    }

    List<SportStat> getSportStatsListByIdSport(long idSport, long idModality) {
        return getList(getSportStatsCursorByIdSport(idSport, idModality));
    }

    /**
     * Only the stats whose format is "value".
     */
    List<SportStat> getSporFactsStatListsBySport(long idSport, long idModality) {
        return getList(getCursorByFormat(idSport, idModality, "value"));
    }

    /**
     * Only the stats whose format is "percentage".
     */
    List<SportStat> getSporFactsPercentageListsBySport(long idSport, long idModality) {
        return getList(getCursorByFormat(idSport, idModality, "percentage"));
    }

    HashMap<Integer, SportStat> getSportStatsMapByIdSport(long idSport, long idModality) {
        return getMap(getSportStatsCursorByIdSport(idSport, idModality));
    }

    /**
     * Modality is not filtered and no order is given, so when several rows share the sport and
     * type, the first row the query returns is used. Returns null when no row matches.
     */
    SportStat getSportStatByIdSportAndType(long idSport, int type) {
        Cursor c = dataHelper.getDb().query("sport_stats", null, "id_sport = ? AND type = ?",
                new String[]{String.valueOf(idSport), String.valueOf(type)}, null, null, null);
        SportStat sportStat = null;
        try {
            if (c.moveToFirst()) {
                sportStat = fillSportStatsFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return sportStat;
    }

    /**
     * Same modality rule as getSportStatsCursorByIdSport, with the format bound as a fourth
     * argument.
     */
    private Cursor getCursorByFormat(long idSport, long idModality, String format) {
        return dataHelper.getDb().query("sport_stats", null,
                "id_sport = ? AND (id_modality = ? OR id_modality = ?) AND format = ?",
                new String[]{String.valueOf(idSport), "0", String.valueOf(idModality), format},
                null, null, "orderStat ASC");
    }

    /**
     * moveToNext starts from the cursor's current position, so a fresh cursor yields every row;
     * the cursor is closed after the last row.
     */
    private List<SportStat> getList(Cursor c) {
        List<SportStat> sportStats = new ArrayList<>();
        while (c.moveToNext()) {
            sportStats.add(fillSportStatsFromCursor(c));
        }
        Utils.closeCursor(c);
        return sportStats;
    }

    /**
     * A later row with the same type replaces the earlier entry through put.
     */
    private HashMap<Integer, SportStat> getMap(Cursor c) {
        HashMap<Integer, SportStat> sportStats = new HashMap<>();
        while (c.moveToNext()) {
            SportStat sportStat = fillSportStatsFromCursor(c);
            sportStats.put(sportStat.getType(), sportStat);
        }
        Utils.closeCursor(c);
        return sportStats;
    }
}
