/*
 * The friends table is written through insertFriend, updateFriend, the status setters and
 * deleteFriend, and read through getFriendById and the two counts. The status is stored as its
 * FriendStatus number and mapped back with fromInt. For example, with one PENDANT, one IGNORED and
 * one ACCEPTED row, getNumberOfPendingFriends gives 2 and hasUnreadFriends gives true.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.Friend;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Keeps friends and friend requests in the friends table, with their FriendStatus number in
 * status_friend. Requests still to answer are PENDANT; the pending list also holds IGNORED ones.
 */
class FriendDataHelper {

    private SQLiteDatabase db;

    FriendDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    void insertFriend(Friend friend) {
        // This is an upsert: it looks up the id first, then inserts or updates the row, which
        // takes two separate statements.
        if (getFriendById(friend.get_id()) == null) {
            db.insert("friends", null, getFriendValues(friend));
        } else {
            updateFriend(friend);
        }
    }

    void updateFriend(Friend friend) {
        db.update("friends", getFriendValues(friend), "_id = ?",
                new String[]{String.valueOf(friend.get_id())});
    }

    void deleteFriend(long id) {
        db.delete("friends", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Only status_friend changes, and only if a row with that id exists.
     */
    void acceptFriend(long id) {
        setStatus(id, Friend.FriendStatus.ACCEPTED);
    }

    void ignoreFriend(long id) {
        setStatus(id, Friend.FriendStatus.IGNORED);
    }

    /**
     * This is shared by accept and ignore, so both write the same column the same way.
     */
    private void setStatus(long id, Friend.FriendStatus status) {
        ContentValues cv = new ContentValues();
        cv.put("status_friend", status.getValue());
        db.update("friends", cv, "_id = ?", new String[]{String.valueOf(id)});
    }

    Friend getFriendById(long id) {
        Cursor c = db.query("friends", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        Friend friend = null;
        try {
            if (c.moveToFirst()) {
                friend = fillFriendFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return friend;
    }

    /**
     * Counts the rows of the pending list: every request not accepted.
     */
    int getNumberOfPendingFriends() {
        // queryNumEntries returns a long, and it is cast to int.
        return (int) DatabaseUtils.queryNumEntries(db, "friends", "status_friend != ?",
                new String[]{String.valueOf(Friend.FriendStatus.ACCEPTED.getValue())});
    }

    /**
     * True while some request has not been answered yet (accepted or ignored).
     */
    boolean hasUnreadFriends() {
        return DatabaseUtils.queryNumEntries(db, "friends", "status_friend = ?",
                new String[]{String.valueOf(Friend.FriendStatus.PENDANT.getValue())}) > 0;
    }

    private ContentValues getFriendValues(Friend friend) {
        ContentValues cv = new ContentValues();

        cv.put("_id", friend.get_id());
        cv.put("name", friend.getName());
        cv.put("nickname", friend.getNickname());
        cv.put("photoUrl", friend.getPhotoUrl());
        // getStatus must not be null, because getValue is called on it.
        cv.put("status_friend", friend.getStatus().getValue());

        return cv;
    }

    private Friend fillFriendFromCursor(Cursor c) {
        Friend friend = new Friend();

        friend.set_id(Utils.getLongColumn(c, "_id"));
        friend.setName(Utils.getStringColumn(c, "name"));
        friend.setNickname(Utils.getStringColumn(c, "nickname"));
        friend.setPhotoUrl(Utils.getStringColumn(c, "photoUrl"));
        // The stored number goes back through fromInt, so it has to be a value that getValue
        // produced.
        friend.setStatus(Friend.FriendStatus.fromInt(Utils.getIntColumn(c, "status_friend")));

        return friend;
    }
}
