/*
 * Looks up TypeCompetition rows by _id in the type_competitions table and maps their columns. The
 * shape flags (group, knockout, consolation) stay ints, not booleans.
 */
package com.obvodor.footballtracker.db;

import android.database.Cursor;

import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Reads competition types from the type_competitions table, which is loaded from the
 * typecompetitions raw file.
 */
class TypeCompetitionDataHelper {

    /**
     * Source of the database handle, fetched again for each query.
     */
    private DataHelper dataHelper;

    TypeCompetitionDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    /**
     * Returns null when no row has the id; the cursor is closed in finally even when mapping
     * throws.
     */
    TypeCompetition getTypeCompetitionById(long id) {
        Cursor c = dataHelper.getDb().query("type_competitions", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        TypeCompetition typeCompetition = null;
        try {
            if (c.moveToFirst()) {
                typeCompetition = fillTypeCompetitionFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return typeCompetition;
    }

    /**
     * Maps the current row without moving the cursor. _id is read as an int, the division column
     * fills divisions, and max_teams_division fills maxTeamDivisions.
     */
    TypeCompetition fillTypeCompetitionFromCursor(Cursor c) {
        TypeCompetition typeCompetition = new TypeCompetition();

        typeCompetition.setId(Utils.getIntColumn(c, "_id"));
        typeCompetition.setName(Utils.getStringColumn(c, "name"));
        typeCompetition.setEnglish(Utils.getStringColumn(c, "english"));
        typeCompetition.setSpanish(Utils.getStringColumn(c, "spanish"));
        typeCompetition.setPortuguese(Utils.getStringColumn(c, "portuguese"));
        typeCompetition.setGroup(Utils.getIntColumn(c, "competitionGroup"));
        typeCompetition.setKnockout(Utils.getIntColumn(c, "knockout"));
        typeCompetition.setConsolation(Utils.getIntColumn(c, "consolation"));
        typeCompetition.setDivisions(Utils.getIntColumn(c, "division"));
        typeCompetition.setMaxTeamDivisions(Utils.getIntColumn(c, "max_teams_division"));

        return typeCompetition;
    }
}
