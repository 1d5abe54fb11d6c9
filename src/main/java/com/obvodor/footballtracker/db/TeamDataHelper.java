/*
 * Stores Team objects in the teams table and answers the list queries over them. The id 0 is
 * excluded by "_id != ?" in getAdminTeams, getTeamsCursor and getPlayingTeams. The followed column
 * splits the teams a user plays for (0) from the ones they follow (1), and it drives both the sort
 * order and getFollowedTeams/getPlayingTeams. getTeamValues and fillTeamByCursor share one column
 * mapping for writes and reads.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

/**
 * Keeps the user's teams, followed and claimed ones included, in the teams table. Team 0 is the
 * "all teams" placeholder and is left out of the lists.
 */
class TeamDataHelper {

    /**
     * Shared database handle; this class never opens or closes it.
     */
    private SQLiteDatabase db;

    TeamDataHelper(SQLiteDatabase db, DataHelper dataHelper) {
        this.db = db;
    }

    /**
     * Existence is checked with a row count instead of a full read; a stored id is routed to
     * updateTeam.
     */
    void insertTeam(Team team) {
        if (existTeamById(team.get_id())) {
            updateTeam(team);
        } else {
            db.insert("teams", null, getTeamValues(team));
        }
    }

    /**
     * Rewrites every column; when no row has the _id, zero rows change and nothing is inserted.
     */
    void updateTeam(Team team) {
        db.update("teams", getTeamValues(team), "_id = ?",
                new String[]{String.valueOf(team.get_id())});
    }

    /**
     * An id that is not stored changes no rows.
     */
    void deleteTeam(long id) {
        db.delete("teams", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Counts the matching rows in SQL rather than loading them.
     */
    boolean existTeamById(long id) {
        return DatabaseUtils.queryNumEntries(db, "teams", "_id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Returns null when no row has the id; the cursor is closed in finally.
     */
    Team getTeamById(long id) {
        Cursor c = db.query("teams", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        Team team = null;
        try {
            if (c.moveToFirst()) {
                team = fillTeamByCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return team;
    }

    /**
     * Teams owned by the player idPlayer, by name.
     */
    Cursor getAdminTeams(long idPlayer) {
        // The caller must close the cursor.
        return db.query("teams", null, "_id != ? AND owner = ?",
                new String[]{"0", String.valueOf(idPlayer)}, null, null, "name ASC");
    }

    /**
     * Every stored team, the ones played for before the followed ones, each part by name. A
     * non-empty filter keeps the teams whose name, city or country contains it.
     */
    Cursor getTeamsCursor(String filter) {
        String selection = "_id != ?";
        String[] args;
        // A null or empty filter keeps only the "_id != 0" term.
        if (TextUtils.isEmpty(filter)) {
            args = new String[]{"0"};
        } else {
            // For example, filter "Mad" becomes "%Mad%" and matches any name, city or country that
            // contains it. A % or _ typed in the filter also acts as a wildcard.
            String like = "%" + filter + "%";
            selection += " AND (name LIKE ? OR city LIKE ? OR country LIKE ?)";
            // The four arguments follow the placeholders: the excluded id, then the same pattern
            // for name, city and country.
            args = new String[]{"0", like, like, like};
        }
        // followed ASC puts rows with 0 (teams played for) before rows with 1 (followed teams).
        return db.query("teams", null, selection, args, null, null, "followed ASC, name ASC");
    }

    ArrayList<Long> getFollowedTeams() {
        // Unlike getPlayingTeams, this selection has no "_id != 0" term.
        return getTeamIds("followed = ?", new String[]{"1"});
    }

    ArrayList<Long> getPlayingTeams() {
        // Teams with followed 0, leaving out id 0.
        return getTeamIds("_id != ? AND followed = ?", new String[]{"0", "0"});
    }

    /**
     * Fetches only the _id column and returns the ids in name order, closing the cursor after the
     * last row.
     */
    private ArrayList<Long> getTeamIds(String selection, String[] args) {
        Cursor c = db.query("teams", new String[]{"_id"}, selection, args, null, null, "name ASC");
        ArrayList<Long> teams = new ArrayList<>();
        while (c.moveToNext()) {
            teams.add(Utils.getLongColumn(c, "_id"));
        }
        Utils.closeCursor(c);
        return teams;
    }

    /**
     * A few columns are named differently from the fields: postalCode holds postCode and category
     * holds idGroupAge. Keep these names matched with fillTeamByCursor.
     */
    private ContentValues getTeamValues(Team team) {
        ContentValues cv = new ContentValues();

        cv.put("_id", team.get_id());
        cv.put("name", team.getName());
        cv.put("city", team.getCity());
        cv.put("country", team.getCountry());
        cv.put("country_code", team.getCountry_code());
        cv.put("photo", team.getPhoto());
        cv.put("email", team.getEmail());
        cv.put("web", team.getWeb());
        cv.put("owner", team.getOwner());
        cv.put("public", team.isPublic());
        cv.put("address", team.getAddress());
        cv.put("postalCode", team.getPostCode());
        cv.put("province", team.getProvince());
        cv.put("phone", team.getPhone());
        cv.put("contactName", team.getContactName());
        cv.put("photoUrl", team.getPhotoUrl());
        cv.put("bannerUrl", team.getBannerUrl());
        cv.put("url", team.getUrl());
        // Every boolean flag, from public through show_contact, is stored as 1 or 0.
        cv.put("followed", team.isFollowed());
        cv.put("toClaim", team.isToClaim());
        cv.put("claimed", team.isClaimed());
        cv.put("autogenerate", team.isAutogenerate());
        cv.put("allow_claim", team.isAllowClaim());
        cv.put("allow_join", team.isAllowJoin());
        cv.put("is_club", team.isClub());
        cv.put("show_contact", team.isShowContact());
        cv.put("homeKit", team.getHomeKit());
        cv.put("awayKit", team.getAwayKit());
        cv.put("venue", team.getVenue());
        cv.put("id_online", team.getIdOnline());
        cv.put("id_sport", team.getIdSport());
        cv.put("category", team.getIdGroupAge());

        return cv;
    }

    /**
     * Maps the current row without moving the cursor. Each flag is true only for a stored 1, and
     * id_sport is read as an int.
     */
    Team fillTeamByCursor(Cursor c) {
        Team team = new Team();

        team.set_id(Utils.getLongColumn(c, "_id"));
        team.setName(Utils.getStringColumn(c, "name"));
        team.setCity(Utils.getStringColumn(c, "city"));
        team.setCountry(Utils.getStringColumn(c, "country"));
        team.setCountry_code(Utils.getStringColumn(c, "country_code"));
        team.setPhoto(Utils.getStringColumn(c, "photo"));
        team.setEmail(Utils.getStringColumn(c, "email"));
        team.setWeb(Utils.getStringColumn(c, "web"));
        team.setOwner(Utils.getLongColumn(c, "owner"));
        team.setPublic(Utils.getIntColumn(c, "public") == 1);
        team.setAddress(Utils.getStringColumn(c, "address"));
        team.setPostCode(Utils.getStringColumn(c, "postalCode"));
        team.setProvince(Utils.getStringColumn(c, "province"));
        team.setPhone(Utils.getStringColumn(c, "phone"));
        team.setContactName(Utils.getStringColumn(c, "contactName"));
        team.setPhotoUrl(Utils.getStringColumn(c, "photoUrl"));
        team.setBannerUrl(Utils.getStringColumn(c, "bannerUrl"));
        team.setUrl(Utils.getStringColumn(c, "url"));
        team.setFollowed(Utils.getIntColumn(c, "followed") == 1);
        team.setToClaim(Utils.getIntColumn(c, "toClaim") == 1);
        team.setClaimed(Utils.getIntColumn(c, "claimed") == 1);
        team.setAutogenerate(Utils.getIntColumn(c, "autogenerate") == 1);
        team.setAllowClaim(Utils.getIntColumn(c, "allow_claim") == 1);
        team.setAllowJoin(Utils.getIntColumn(c, "allow_join") == 1);
        team.setClub(Utils.getIntColumn(c, "is_club") == 1);
        team.setShowContact(Utils.getIntColumn(c, "show_contact") == 1);
        team.setHomeKit(Utils.getStringColumn(c, "homeKit"));
        team.setAwayKit(Utils.getStringColumn(c, "awayKit"));
        team.setVenue(Utils.getStringColumn(c, "venue"));
        team.setIdOnline(Utils.getStringColumn(c, "id_online"));
        team.setIdSport(Utils.getIntColumn(c, "id_sport"));
        team.setIdGroupAge(Utils.getLongColumn(c, "category"));

        return team;
    }
}
