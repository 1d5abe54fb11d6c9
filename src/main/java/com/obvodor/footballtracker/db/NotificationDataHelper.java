/*
 * Stores Notification objects in the notifications table, where the pair of _id and type
 * identifies a row. A notification with the same _id but another type gets a row of its own.
 * Insert and update share one full row built by getNotificationValues, and
 * fillNotificationFromCursor reads it back. Read state lives in the read column: readNotification
 * and clearAllNotifications set it to true, and hasPendingNotifications counts the rows where it
 * is still 0.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Keeps notifications in the notifications table, where a row is named by its _id and type
 * together.
 */
class NotificationDataHelper {

    /**
     * Shared database handle; this class never opens or closes it.
     */
    private SQLiteDatabase db;

    NotificationDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    /**
     * Upsert on the (_id, type) pair. For example, _id 7 with type 1 and _id 7 with type 2 become
     * two separate rows.
     */
    void insertNotification(Notification notification) {
        if (getNotificationById(notification.get_id(), notification.getType()) == null) {
            db.insert("notifications", null, getNotificationValues(notification));
        } else {
            updateNotification(notification);
        }
    }

    /**
     * When no row matches both the _id and the type, zero rows change and nothing is inserted.
     */
    void updateNotification(Notification notification) {
        db.update("notifications", getNotificationValues(notification), "_id = ? AND type = ?",
                new String[]{String.valueOf(notification.get_id()),
                        String.valueOf(notification.getType())});
    }

    /**
     * Marks every notification read, which clears the pending state of the bell.
     */
    void clearAllNotifications() {
        ContentValues cv = new ContentValues();
        // Stored as 1, the same value isRead writes for a notification that has been read.
        cv.put("read", true);
        // A null where clause applies the update to every row.
        db.update("notifications", cv, null, null);
    }

    /**
     * Marks read the notifications with this _id, whatever their type.
     */
    void readNotification(long id) {
        // The filter has no type term, so every row sharing this _id is marked read.
        ContentValues cv = new ContentValues();
        cv.put("read", true);
        db.update("notifications", cv, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * All notifications, newest first.
     */
    Cursor getNotificationsCursor() {
        // The caller must close the returned cursor.
        return db.query("notifications", null, null, null, null, null, "date DESC");
    }

    /**
     * Both values are bound as strings in the same order as the placeholders; the method returns
     * null when nothing matches.
     */
    Notification getNotificationById(long id, int type) {
        Cursor c = db.query("notifications", null, "_id = ? AND type = ?",
                new String[]{String.valueOf(id), String.valueOf(type)}, null, null, null);
        Notification notification = null;
        try {
            if (c.moveToFirst()) {
                notification = fillNotificationFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return notification;
    }

    /**
     * Counts the unread rows without loading them. For example, rows with read 1, 0 and 0 give a
     * count of 2, so the method returns true. Rows whose read is NULL do not match "read = 0" and
     * are not counted.
     */
    boolean hasPendingNotifications() {
        return DatabaseUtils.queryNumEntries(db, "notifications", "read = ?",
                new String[]{"0"}) > 0;
    }

    /**
     * Key names must match those read in fillNotificationFromCursor, or a field is lost between a
     * save and a load.
     */
    private ContentValues getNotificationValues(Notification notification) {
        ContentValues cv = new ContentValues();

        cv.put("_id", notification.get_id());
        cv.put("type", notification.getType());
        cv.put("message", notification.getMessage());
        cv.put("extra_message", notification.getExtraMessage());
        cv.put("date", notification.getDate());
        cv.put("read", notification.isRead());
        cv.put("id_element", notification.getIdElement());
        cv.put("id_friend", notification.getIdFriend());
        cv.put("last_update", notification.getLastUpdate());
        cv.put("status", notification.getStatus());
        cv.put("photoUrl", notification.getPhotoUrl());

        return cv;
    }

    private Notification fillNotificationFromCursor(Cursor c) {
        Notification notification = new Notification();

        notification.set_id(Utils.getLongColumn(c, "_id"));
        notification.setType(Utils.getIntColumn(c, "type"));
        notification.setMessage(Utils.getStringColumn(c, "message"));
        notification.setExtraMessage(Utils.getStringColumn(c, "extra_message"));
        notification.setDate(Utils.getStringColumn(c, "date"));
        // Only a stored 1 reads back as true.
        notification.setRead(Utils.getIntColumn(c, "read") == 1);
        notification.setIdElement(Utils.getLongColumn(c, "id_element"));
        notification.setIdFriend(Utils.getLongColumn(c, "id_friend"));
        notification.setLastUpdate(Utils.getStringColumn(c, "last_update"));
        notification.setStatus(Utils.getIntColumn(c, "status"));
        notification.setPhotoUrl(Utils.getStringColumn(c, "photoUrl"));

        return notification;
    }
}
