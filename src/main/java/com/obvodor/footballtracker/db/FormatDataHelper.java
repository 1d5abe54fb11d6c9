/*
 * Looks up a single competition format by id in the modality table and copies its id and its three
 * language names into a Format.
 */
package com.obvodor.footballtracker.db;

import android.database.Cursor;

import com.obvodor.footballtracker.model.Format;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Reads a competition's format, which is a row of the modality table.
 */
class FormatDataHelper {

    private DataHelper dataHelper;

    FormatDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    Format getFormatById(long id) {
        Cursor c = dataHelper.getDb().query("modality", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        Format format = null;
        try {
            // The result stays null when no row has that id.
            if (c.moveToFirst()) {
                format = new Format();
                format.setId(Utils.getLongColumn(c, "_id"));
                format.setSpanish(Utils.getStringColumn(c, "spanish"));
                format.setEnglish(Utils.getStringColumn(c, "english"));
                format.setPortuguese(Utils.getStringColumn(c, "portuguese"));
            }
        } finally {
            // Running this in finally closes the cursor even if a column read throws.
            Utils.closeCursor(c);
        }
        return format;
    }
}
