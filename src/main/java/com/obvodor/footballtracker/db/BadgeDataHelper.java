/*
 * Looks up a single badge by id in the badges table and maps its columns onto a Badge.
 */
package com.obvodor.footballtracker.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Reads badges from the badges table.
 */
class BadgeDataHelper {

    private SQLiteDatabase db;

    BadgeDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    Badge getBadgeById(long id) {
        Cursor c = db.query("badges", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        Badge badge = null;
        try {
            // The result stays null when no row has that id.
            if (c.moveToFirst()) {
                badge = new Badge();
                badge.setId(Utils.getLongColumn(c, "_id"));
                badge.setName(Utils.getStringColumn(c, "name"));
                badge.setDescription(Utils.getStringColumn(c, "description"));
                // Only a stored 1 marks the badge locked; any other value reads as unlocked.
                badge.setLock(Utils.getIntColumn(c, "lock") == 1);
            }
        } finally {
            // Running this in finally closes the cursor even if a column read throws.
            Utils.closeCursor(c);
        }
        return badge;
    }
}
