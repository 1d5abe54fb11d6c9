/*
 * Stores the profile held in the Player model in the player table and reads it back by _id.
 * getPlayerValues and fillPlayerFromCursor share one column mapping, though several column names
 * differ from the field names. insertPlayer and updatePlayer each fall back to an insert when the
 * id is missing: the first checks with a read beforehand, the second looks at the count of rows
 * the update changed. updatePlayerId renames a row's key and leaves its other columns as they are.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Keeps the signed-in player's profile in the player table.
 */
class PlayerDataHelper {

    /**
     * Shared database handle; this class never opens or closes it.
     */
    private SQLiteDatabase db;

    PlayerDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    /**
     * Checks with a full read before writing, so an existing row is routed to updatePlayer.
     */
    void insertPlayer(Player player) {
        if (getPlayerById(player.get_id()) == null) {
            db.insert("player", null, getPlayerValues(player));
        } else {
            updatePlayer(player);
        }
    }

    /**
     * Also inserts the player when no row has its id yet, as after signing in.
     */
    void updatePlayer(Player player) {
        // update returns how many rows it changed; 0 means no row has this id yet. The values map
        // is built again for the insert.
        int rows = db.update("player", getPlayerValues(player), "_id = ?",
                new String[]{String.valueOf(player.get_id())});
        if (rows == 0) {
            db.insert("player", null, getPlayerValues(player));
        }
    }

    /**
     * Moves the row of idOld to idNew, replacing any row already stored under idNew.
     */
    void updatePlayerId(long idOld, long idNew) {
        ContentValues cv = new ContentValues();
        cv.put("_id", idNew);
        // Only _id is in the values, so the other columns of the moved row are kept. With
        // CONFLICT_REPLACE and _id as the key, a row already under idNew is deleted first. For
        // example, with rows 5 and 9, updatePlayerId(5, 9) leaves a single row 9 holding row 5's
        // data. When no row has idOld, nothing changes.
        db.updateWithOnConflict("player", cv, "_id = ?", new String[]{String.valueOf(idOld)},
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null when no row has the id.
     */
    Player getPlayerById(long id) {
        Cursor c = db.query("player", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        Player player = null;
        try {
            if (c.moveToFirst()) {
                player = fillPlayerFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return player;
    }

    /**
     * Some columns are named differently from the fields: surname holds lastName, last holds
     * lastUpdate, category holds idAgeGroup and id_doc holds personalId. Keep these names matched
     * with fillPlayerFromCursor.
     */
    private ContentValues getPlayerValues(Player player) {
        ContentValues cv = new ContentValues();

        cv.put("_id", player.get_id());
        cv.put("name", player.getName());
        cv.put("surname", player.getLastName());
        cv.put("nickname", player.getNickname());
        cv.put("position", player.getPosition());
        cv.put("positionInt", player.getPositionInt());
        cv.put("footed", player.getFooted());
        cv.put("height", player.getHeight());
        cv.put("weight", player.getWeight());
        cv.put("size", player.getSize());
        cv.put("birth", player.getBirth());
        cv.put("city", player.getCity());
        cv.put("country", player.getCountry());
        cv.put("photo", player.getPhoto());
        cv.put("photoUrl", player.getPhotoUrl());
        cv.put("bannerUrl", player.getBannerUrl());
        cv.put("public", player.isPublic());
        cv.put("last", player.getLastUpdate());
        cv.put("admin", player.isAdmin());
        cv.put("role", player.getRole());
        cv.put("category", player.getIdAgeGroup());
        cv.put("id_doc", player.getPersonalId());
        cv.put("defaultTeam", player.getDefaultTeam());

        return cv;
    }

    private Player fillPlayerFromCursor(Cursor c) {
        Player player = new Player();

        player.set_id(Utils.getLongColumn(c, "_id"));
        player.setName(Utils.getStringColumn(c, "name"));
        player.setLastName(Utils.getStringColumn(c, "surname"));
        player.setNickname(Utils.getStringColumn(c, "nickname"));
        player.setPosition(Utils.getStringColumn(c, "position"));
        player.setPositionInt(Utils.getIntColumn(c, "positionInt"));
        player.setFooted(Utils.getIntColumn(c, "footed"));
        player.setHeight(Utils.getIntColumn(c, "height"));
        player.setWeight(Utils.getIntColumn(c, "weight"));
        player.setSize(Utils.getStringColumn(c, "size"));
        player.setBirth(Utils.getStringColumn(c, "birth"));
        player.setCity(Utils.getStringColumn(c, "city"));
        player.setCountry(Utils.getStringColumn(c, "country"));
        player.setPhoto(Utils.getStringColumn(c, "photo"));
        player.setPhotoUrl(Utils.getStringColumn(c, "photoUrl"));
        player.setBannerUrl(Utils.getStringColumn(c, "bannerUrl"));
        // The flags public and admin are stored as 1 or 0; only 1 reads back as true.
        player.setPublic(Utils.getIntColumn(c, "public") == 1);
        player.setLastUpdate(Utils.getStringColumn(c, "last"));
        player.setAdmin(Utils.getIntColumn(c, "admin") == 1);
        player.setRole(Utils.getIntColumn(c, "role"));
        player.setIdAgeGroup(Utils.getLongColumn(c, "category"));
        player.setPersonalId(Utils.getStringColumn(c, "id_doc"));
        player.setDefaultTeam(Utils.getLongColumn(c, "defaultTeam"));

        return player;
    }
}
