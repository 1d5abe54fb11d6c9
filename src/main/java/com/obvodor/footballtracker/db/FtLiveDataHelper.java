/*
 * Keeps featured live tournaments in the ftLive table, storing each one's id, name and photo URL.
 * insertFtLive looks the id up first and then inserts a new row or updates the existing one.
 * getLiveTournamentById reads a row back, or returns null when there is none.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.FtLive;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Keeps featured live tournaments in the ftLive table.
 */
class FtLiveDataHelper {

    private SQLiteDatabase db;

    FtLiveDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    void insertFtLive(FtLive ftLive) {
        // This is an upsert built from a lookup and then an insert or an update, as two separate
        // statements.
        if (getLiveTournamentById(ftLive.get_id()) == null) {
            db.insert("ftLive", null, getFtLiveValues(ftLive));
        } else {
            updateFtLive(ftLive);
        }
    }

    void updateFtLive(FtLive ftLive) {
        // The values include _id, so the update rewrites the key with the same value it matched
        // on.
        db.update("ftLive", getFtLiveValues(ftLive), "_id = ?",
                new String[]{String.valueOf(ftLive.get_id())});
    }

    FtLive getLiveTournamentById(long id) {
        Cursor c = db.query("ftLive", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        FtLive ftLive = null;
        try {
            // The result stays null when no row has that id.
            if (c.moveToFirst()) {
                ftLive = new FtLive();
                ftLive.set_id(Utils.getLongColumn(c, "_id"));
                ftLive.setName(Utils.getStringColumn(c, "name"));
                ftLive.setPhotoUrl(Utils.getStringColumn(c, "photoUrl"));
            }
        } finally {
            Utils.closeCursor(c);
        }
        return ftLive;
    }

    private ContentValues getFtLiveValues(FtLive ftLive) {
        ContentValues cv = new ContentValues();

        cv.put("_id", ftLive.get_id());
        cv.put("name", ftLive.getName());
        cv.put("photoUrl", ftLive.getPhotoUrl());

        return cv;
    }
}
