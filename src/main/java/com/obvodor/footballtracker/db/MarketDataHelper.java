/*
 * Maps MarketItem fields to columns of the market table and back. insertMarketItem looks the id up
 * first and then inserts or updates, overriding the publishing player. updateMarketItem writes the
 * item exactly as it is. For example, an item whose idPlayer is 7 stored with
 * insertMarketItem(item, 12) keeps 12 in id_player until updateMarketItem writes 7 back.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Keeps transfer market offers (id_team 0) and demands (a team's id) in the market table.
 */
class MarketDataHelper {

    private SQLiteDatabase db;

    MarketDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    /**
     * Stores the item as published by the player idPlayer.
     */
    void insertMarketItem(MarketItem marketItem, long idPlayer) {
        ContentValues cv = getMarketItemValues(marketItem);
        // This replaces the id_player that getMarketItemValues took from the item itself.
        cv.put("id_player", idPlayer);
        // This is an upsert built from a lookup and then an insert or an update, as two separate
        // statements.
        if (getMarketItemById(marketItem.getId()) == null) {
            db.insert("market", null, cv);
        } else {
            db.update("market", cv, "_id = ?", new String[]{String.valueOf(marketItem.getId())});
        }
    }

    /**
     * The update uses the item's own idPlayer, unlike insertMarketItem.
     */
    void updateMarketItem(MarketItem marketItem) {
        db.update("market", getMarketItemValues(marketItem), "_id = ?",
                new String[]{String.valueOf(marketItem.getId())});
    }

    /**
     * Deleting an id that has no row changes nothing.
     */
    void deleteMarketItem(long id) {
        db.delete("market", "_id = ?", new String[]{String.valueOf(id)});
    }

    MarketItem getMarketItemById(long id) {
        Cursor c = db.query("market", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        MarketItem marketItem = null;
        try {
            if (c.moveToFirst()) {
                marketItem = fillMarketItemFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return marketItem;
    }

    private ContentValues getMarketItemValues(MarketItem marketItem) {
        ContentValues cv = new ContentValues();

        cv.put("_id", marketItem.getId());
        cv.put("id_player", marketItem.getIdPlayer());
        cv.put("id_team", marketItem.getIdTeam());
        cv.put("name", marketItem.getName());
        cv.put("title", marketItem.getTitle());
        cv.put("message", marketItem.getMessage());
        cv.put("city", marketItem.getCity());
        cv.put("country", marketItem.getCountry());
        cv.put("email", marketItem.getEmail());
        cv.put("phone", marketItem.getPhone());
        cv.put("status", marketItem.getStatus());
        // last is stored and read back as a string, with no parsing.
        cv.put("last", marketItem.getLast());

        return cv;
    }

    private MarketItem fillMarketItemFromCursor(Cursor c) {
        MarketItem marketItem = new MarketItem();

        marketItem.setId(Utils.getLongColumn(c, "_id"));
        marketItem.setIdPlayer(Utils.getLongColumn(c, "id_player"));
        marketItem.setIdTeam(Utils.getLongColumn(c, "id_team"));
        marketItem.setName(Utils.getStringColumn(c, "name"));
        marketItem.setTitle(Utils.getStringColumn(c, "title"));
        marketItem.setMessage(Utils.getStringColumn(c, "message"));
        marketItem.setCity(Utils.getStringColumn(c, "city"));
        marketItem.setCountry(Utils.getStringColumn(c, "country"));
        marketItem.setEmail(Utils.getStringColumn(c, "email"));
        marketItem.setPhone(Utils.getStringColumn(c, "phone"));
        // status is a plain int column, read back as it was stored.
        marketItem.setStatus(Utils.getIntColumn(c, "status"));
        marketItem.setLast(Utils.getStringColumn(c, "last"));

        return marketItem;
    }
}
