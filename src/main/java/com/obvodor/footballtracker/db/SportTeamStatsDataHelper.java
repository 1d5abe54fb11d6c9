package com.obvodor.footballtracker.db;

import android.database.Cursor;

import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the team stats of each sport (the extra columns of a standings table) from the
 * sport_team_stats table, which has the layout of sport_stats.
 */
class SportTeamStatsDataHelper {

    private DataHelper dataHelper;

    SportTeamStatsDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    /**
     * The team stats of the sport for the modality and for every modality (id_modality 0), in
     * display order.
     */
    List<SportStat> getSportStatsListByIdSport(long idSport, long idModality) {
        Cursor c = dataHelper.getDb().query("sport_team_stats", null,
                "id_sport = ? AND (id_modality = ? OR id_modality = ?)",
                new String[]{String.valueOf(idSport), "0", String.valueOf(idModality)},
                null, null, "orderStat ASC");

        List<SportStat> sportStats = new ArrayList<>();
        while (c.moveToNext()) {
            sportStats.add(dataHelper.fillSportStatsFromCursor(c));
        }
        Utils.closeCursor(c);

        return sportStats;
    }
}
