package com.obvodor.footballtracker.db;

import android.database.Cursor;

import com.obvodor.footballtracker.model.TypeMatchEventReason;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

/**
 * Reads the reasons offered for a match event type (such as the foul behind a card) from the
 * type_match_event_reason table.
 */
class TypeMatchEventReasonDataHelper {

    private DataHelper dataHelper;

    TypeMatchEventReasonDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    /**
     * The reasons of the event type, ordered by id_reason.
     */
    ArrayList<TypeMatchEventReason> getTypeMatchEventsReasonsByType(int type) {
        Cursor c = dataHelper.getDb().query("type_match_event_reason", null, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "id_reason ASC");

        ArrayList<TypeMatchEventReason> reasons = new ArrayList<>();
        while (c.moveToNext()) {
            TypeMatchEventReason reason = new TypeMatchEventReason();
            reason.setId(Utils.getLongColumn(c, "_id"));
            reason.setIdReason(Utils.getIntColumn(c, "id_reason"));
            reason.setIdSport(Utils.getLongColumn(c, "id_sport"));
            reason.setType(Utils.getIntColumn(c, "type"));
            reason.setEnglish(Utils.getStringColumn(c, "english"));
            reason.setSpanish(Utils.getStringColumn(c, "spanish"));
            reason.setPortuguese(Utils.getStringColumn(c, "portuguese"));
            reasons.add(reason);
        }
        Utils.closeCursor(c);

        return reasons;
    }
}
