/*
 * Reads and writes rows of the competition table as Event objects, using the shared SQLiteDatabase
 * for writes and DataHelper's selection builders and getCursor for reads. getEventValues and
 * fillEventByCursor are the two halves of the column mapping, used by the write paths and the
 * lookups respectively. Rows with _id 0 and 1 are special: 0 is written by insertAllEvents, 1 is
 * renamed on insert, and both listing queries leave them out.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

class EventDataHelper {

	private SQLiteDatabase db;
	private DataHelper dataHelper;
	private Context context;

	EventDataHelper(SQLiteDatabase db, DataHelper dataHelper, Context context) {
		this.db = db;
		this.dataHelper = dataHelper;
		this.context = context;
	}

    /**
     * Returns false only when DataHelper reports the competition table empty; any row, including
     * the id-0 row, makes it true.
     */
    public boolean isEvent(){
        boolean isEvent = true;

        if ( this.dataHelper.isTableEmpty("competition")){
            isEvent = false;
        }

        return isEvent;
    }

    /**
     * Writes a row with _id 0 and the localised all-leagues label; both listing queries exclude
     * _id 0.
     */
    void insertAllEvents() {
        Event event = new Event();
        event.set_id(0);
        event.setName(this.context.getString(R.string.all_leagues));

        this.insertEvent(event);

    }

    void insertEvent(Event event) {

        String tag = "";

        // Id 1 always gets the localised training label, overriding the caller's name, and the
        // Event passed in is changed too.
        if(event.get_id() == 1) event.setName(this.context.getString(R.string.training));

        ContentValues cv = this.getEventValues(event);

        // Upsert by id: an existing row is rewritten through updateEvent rather than replaced.
        Event oldEvent = this.dataHelper.getEventById(event.get_id());

        if (oldEvent == null) {
            try {
                db.insert("competition", null, cv);

            } catch (SQLiteConstraintException e) {
                tag = "Error updating the event " + event.getName();
            }

        } else {
            //update event
            this.updateEvent(event);
        }
    }

    void updateEvent(Event event) {
        String tag = "";
        try {

            // Only the columns put by getEventValues are written, so columns it omits, such as
            // played, goals or teams, keep their stored values.
            String where = this.dataHelper.createSelection(
                    "_id", String.valueOf(event.get_id()));
            ContentValues cv = this.getEventValues(event);

            db.update("competition", cv, where, null);
        } catch (Exception e) {
            tag = "Error updating the competition " + event.getName();
        }
    }

    private ContentValues getEventValues(Event event) {
        ContentValues cv = new ContentValues();

		cv.put("_id", event.get_id());
        cv.put("name", event.getName());
		cv.put("city", event.getCity());
		cv.put("country", event.getCountry());
		cv.put("photo", event.getPhoto());
        cv.put("email", event.getEmail());
        // The event type is stored in monthStart and read back from it in fillEventByCursor;
        // getEventsCursor filters on this column by period.
        cv.put("monthStart", event.getType());
        cv.put("web", event.getWeb());
		cv.put("owner", event.getOwner());
		cv.put("public", event.isPublic());
        cv.put("allowMatchs", event.isAllowMatches());
        cv.put("address", event.getAddress());
        cv.put("postalCode", event.getPostCode());
        cv.put("province", event.getProvince());
        cv.put("phone", event.getPhone());
        cv.put("contactName", event.getContactName());
        cv.put("photoUrl", event.getPhotoUrl());
        cv.put("bannerUrl", event.getBannerUrl());
        cv.put("url", event.getUrl());
        cv.put("followed", event.getFollowed());
		cv.put("country_code", event.getCountry_code());
		cv.put("show_details", event.getShowDetails());
		cv.put("show_news", event.getShowNews());
		cv.put("show_competitions", event.getShowCompetitions());
		cv.put("facts", event.getFacts());


		return cv;
    }

    void deleteEvent(long id) {
        String where = this.dataHelper.createSelection("_id",
                String.valueOf(id));
        db.delete("competition", where, null);
    }

	Cursor getEventsCursor(String filtering, int periodCompetition) {
		// The search filter is appended with no separator of its own, so getSearchFilter's result
		// joins directly onto this clause.
		String sf = this.dataHelper.createDifferentSelection("_id", "0") + " AND " + this.dataHelper.createDifferentSelection("_id", "1");
		sf += this.dataHelper.getSearchFilter(filtering);

		// periodCompetition 0 or negative adds no month condition; 1 keeps monthStart 2, 3 or 4;
		// any other positive value, e.g. 2, selects monthStart with value 1.
		if (periodCompetition > 0) {
			if (periodCompetition == 1) {
				sf += " AND (monthStart = 2 or monthStart = 3 or monthStart = 4)";
			} else {
				sf += " AND " + this.dataHelper.createSelection("monthStart", "1");
			}

		}

		return this.dataHelper.getCursor("competition", sf, "name ASC");
    }

    Cursor getManagingEventsCursor(String filtering) {
        String sf = this.dataHelper.createDifferentSelection("_id", "0") + " AND " + this.dataHelper.createDifferentSelection("_id", "1");
        sf += " AND " + this.dataHelper.createSelection("followed", "0");
        sf += this.dataHelper.getSearchFilter(filtering);
        return this.dataHelper.getCursor("competition", sf, "followed DESC, name ASC");
    }

	Event getEventById(long eventId) {
        String sf = this.dataHelper.createSelection("_id",
                String.valueOf(eventId));
        Cursor c = this.dataHelper.getCursor("competition", sf, null);
        Event event = null;
        // Only the first matching row is mapped; the cursor is closed in finally even if mapping
        // throws, and null is returned when no row has this id.
        try {
            if (c.moveToFirst()) {
                event = fillEventByCursor(c);
            }

        } finally {
            Utils.closeCursor(c);
        }
        return event;
    }

    boolean existEventByName(String name){
        boolean exist = false;
        String sf = this.dataHelper.createSelection("name",
                name);
        Cursor c = this.dataHelper.getCursor("competition", sf, null);
        // Only the row count is used, so no row is mapped; any number of matches counts as
        // existing.
        if (c.getCount() > 0) {
            exist = true;
        }

        Utils.closeCursor(c);

        return exist;

    }

    boolean existEventById(long eventId){
        boolean exist = false;
        String sf = this.dataHelper.createSelection("_id",
                String.valueOf(eventId));
        Cursor c = this.dataHelper.getCursor("competition", sf, null);
        if (c.getCount() > 0) {
            exist = true;
        }

        Utils.closeCursor(c);

        return exist;

    }

    Event fillEventByCursor(Cursor c) {
        Event event = new Event();

        event.set_id(Utils.getLongColumn(c, "_id"));

		event.setCity(Utils.getStringColumn(c, "city"));
		event.setName(Utils.getStringColumn(c, "name"));
		event.setCountry(Utils.getStringColumn(c, "country"));
		event.setEmail(Utils.getStringColumn(c, "email"));
		event.setWeb(Utils.getStringColumn(c, "web"));
		event.setOwner(Utils.getLongColumn(c, "owner"));
		// Only a stored value of exactly 1 yields true; any other value yields false. The same
		// holds for allowMatchs and followed.
		event.setPublic((Utils.getIntColumn(c, "public") == 1));
        event.setAllowMatches((Utils.getIntColumn(c, "allowMatchs") == 1));
        event.setAddress(Utils.getStringColumn(c, "address"));
        event.setPostCode(Utils.getStringColumn(c, "postalCode"));
        event.setProvince(Utils.getStringColumn(c, "province"));
        event.setPhone(Utils.getStringColumn(c, "phone"));
		event.setType(Utils.getIntColumn(c, "monthStart"));
		event.setContactName(Utils.getStringColumn(c, "contactName"));
        event.setPhotoUrl(Utils.getStringColumn(c, "photoUrl"));
        event.setBannerUrl(Utils.getStringColumn(c, "bannerUrl"));
        event.setUrl(Utils.getStringColumn(c, "url"));
        event.setFollowed((Utils.getIntColumn(c, "followed") == 1));
		event.setCountry_code(Utils.getStringColumn(c, "country_code"));

		event.setShowDetails((Utils.getIntColumn(c, "show_details")));
		event.setShowCompetitions((Utils.getIntColumn(c, "show_competitions")));
		event.setShowNews((Utils.getIntColumn(c, "show_news")));
		event.setFacts(Utils.getStringColumn(c, "facts"));

        return event;
    }

    ArrayList<Long> getFollowedEvents(){
        // Collects only the _id of each row, in the cursor's sort order; the list is empty when
        // nothing matches.
        String where = this.dataHelper.createColumSelection("followed", "1");
        Cursor c = this.dataHelper.getCursor("competition", where, "followed DESC, name ASC");
        ArrayList<Long> events = new ArrayList<>();
        while (c.moveToNext()) {
            events.add(Utils.getLongColumn(c, "_id"));
        }

        Utils.closeCursor(c);

        return events;
    }

}
