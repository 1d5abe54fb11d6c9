/*
 * Acts as the single entry point the app uses for its SQLite data. The constructor opens a
 * writable database, turns on foreign key checks and builds one helper per entity. Nine of those
 * helpers receive the shared connection, and all of them receive a back-reference to this object.
 * Generic insert, update and delete calls take an Element, test its runtime type and forward it to
 * the matching helper, while many getters are thin pass-throughs. Reads either go through the
 * app's ContentProvider via getCursor or run raw SQL on the shared connection, with WHERE clauses
 * assembled as strings by the selection builders. The init and add methods seed reference tables
 * from semicolon separated raw resources, each one guarded by a preferences flag.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Format;
import com.obvodor.footballtracker.model.Friend;
import com.obvodor.footballtracker.model.FtLive;
import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Modality;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.model.TypeMatchEventReason;
import com.obvodor.footballtracker.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataHelper {

    /**
     * The one writable connection opened in the constructor. It is handed to several helpers, so
     * anything done on it, open transactions included, is seen by all of them.
     */
    private SQLiteDatabase db;
    /**
     * Holds the one-time setup flags read by the init and add methods, and the id passed along
     * with market inserts.
     */
    private FootballtrackerPreferences preferences;
    /**
     * Used for the ContentResolver in getCursor, and for the raw CSV files and string resources
     * read during seeding.
     */
    private Context context;

    /**
     * One helper per entity, each built once in the constructor and kept for the life of this
     * object, so every forwarded call reaches the same instance.
     */
    private EventDataHelper eventDataHelper;
    private FtLiveDataHelper ftLiveDataHelper;
    private TeamDataHelper teamDataHelper;
    private MatchDataHelper matchDataHelper;
    private PlayerDataHelper playerDataHelper;
    private FriendDataHelper friendDataHelper;
    private BadgeDataHelper badgeDataHelper;
    private SportDataHelper sportDataHelper;
    private CategoryDataHelper categoryDataHelper;
    private FormatDataHelper formatDataHelper;
    private ModalityDataHelper modalityDataHelper;
    private TypeCompetitionDataHelper typeCompetitionDataHelper;
    private TypeMatchEventReasonDataHelper typeMatchEventReasonDataHelper;
    private MarketDataHelper marketDataHelper;
    private NotificationDataHelper notificationDataHelper;
    private SportStatsDataHelper sportStatsDataHelper;
    private SportTeamStatsDataHelper sportTeamStatsDataHelper;

    public DataHelper(Context context) {
        SQLiteOpenHelper dbHelper = new DbHelper(context);
        preferences = new FootballtrackerPreferences(context);
        db = dbHelper.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys = ON;");
        this.context = context;
        eventDataHelper = new EventDataHelper(db, this, context);
        ftLiveDataHelper = new FtLiveDataHelper(db, this);
        teamDataHelper = new TeamDataHelper(db, this);
        matchDataHelper = new MatchDataHelper(db, this);
        playerDataHelper = new PlayerDataHelper(db, this);
        friendDataHelper = new FriendDataHelper(db, this);
        badgeDataHelper = new BadgeDataHelper(db, this);
        sportDataHelper = new SportDataHelper(this);
        formatDataHelper = new FormatDataHelper(this);
        categoryDataHelper = new CategoryDataHelper(this);
        modalityDataHelper = new ModalityDataHelper(this);
        typeCompetitionDataHelper = new TypeCompetitionDataHelper(this);
        typeMatchEventReasonDataHelper = new TypeMatchEventReasonDataHelper(this);
        marketDataHelper = new MarketDataHelper(db, this);
        notificationDataHelper = new NotificationDataHelper(db, this);
        sportStatsDataHelper = new SportStatsDataHelper(this);
        sportTeamStatsDataHelper = new SportTeamStatsDataHelper(this);
    }


    /**
     * Exposes the shared connection. Callers using it share the foreign key setting and any
     * transaction open on it.
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Empties the user tables listed here and leaves the seeded reference tables, such as sport,
     * modality and categories, in place. Each delete runs on its own, outside any transaction. The
     * last statement removes the seasons entry that SQLite keeps in sqlite_sequence for
     * AUTOINCREMENT, so the next inserted season is numbered from 1 again instead of continuing
     * after the old highest id.
     */
    public void deleteDB() {
        db.delete("player", null, null);
        db.delete("seasons", null, null);
        db.delete("competition", null, null);
        db.delete("teams", null, null);
        db.delete("matchs", null, null);
        db.delete("badges", null, null);
        db.delete("market", null, null);
        db.delete("friends", null, null);
        db.delete("notifications", null, null);
        db.delete("ftLive", null, null);
        db.execSQL("delete from sqlite_sequence where name='seasons'");
    }


    /**
     * Private; outside code inserts players through insert(Element).
     */
    private void insertPlayer(Player player) {
        playerDataHelper.insertPlayer(player);
    }


    /**
     * Routes only Player and Notification; any other Element subtype is ignored without error.
     */
    public void updateElement(Element element) {
        if (element instanceof Player) updatePlayer((Player) element);
        else if (element instanceof Notification) updateNotification((Notification) element);
    }

    /**
     * Moves a player from idOld to idNew through the player helper.
     */
    public void updatePlayerId(long idOld, long idNew) {
        playerDataHelper.updatePlayerId(idOld, idNew);
    }

    public void updatePlayer(Player player) {
        playerDataHelper.updatePlayer(player);
    }

    /**
     * Each test is a separate if rather than else if, so the element is passed to every branch
     * whose type it matches. An Element of none of these seven types is ignored without error.
     */
    public void insert(Element element) {

        if (element instanceof Event) {
            insertEvents((Event) element);
        }
        if (element instanceof Team)
            insertTeam((Team) element);
        if (element instanceof Player)
            insertPlayer((Player) element);
        if (element instanceof Match)
            insertMatch((Match) element);
        if (element instanceof Friend)
            insertFriend((Friend) element);
        if (element instanceof Notification)
            insertNotification((Notification) element);
        if (element instanceof FtLive)
            insertFtLive((FtLive) element);

    }

    /**
     * Uses the same dispatch as insert, with independent checks for the same seven types. A Friend
     * goes through updateFriend, which may delete the row instead of updating it.
     */
    public void update(Element element) {
        if (element instanceof Event) {
            updateEvent((Event) element);
        }
        if (element instanceof Match) updateMatch((Match) element);
        if (element instanceof Team) updateTeam((Team) element);
        if (element instanceof Player) updatePlayer((Player) element);
        if (element instanceof Friend) updateFriend((Friend) element);
        if (element instanceof Notification) updateNotification((Notification) element);
        if (element instanceof FtLive) updateFtLive((FtLive) element);

    }

    /**
     * Only Event, Team, Match and Friend are handled; for any other type nothing is deleted. The
     * element is used only for its type, and the row removed is the one named by _id.
     */
    public void delete(Element element, long _id) {
        if (element instanceof Event) {
            deleteEvent(_id);
        }
        if (element instanceof Team) {
            deleteTeam(_id);
        }
        if (element instanceof Match) {
            deleteMatch(_id);
        }
        if (element instanceof Friend)
            deleteFriend(_id);
    }


    /**
     * Picks the delete by table name: competition ids go to deleteEvent, teams to deleteTeam and
     * matchs to deleteMatch, one id at a time. Any other table name deletes nothing. For example,
     * ids {3, 7} with teams calls deleteTeam(3) and then deleteTeam(7).
     */
    public void deleteMultiple(long[] ids, String table) {
        if (table.equals("competition")) {
            for (long id : ids) {
                deleteEvent(id);
            }
        } else if (table.equals("teams")) {
            for (long id : ids) {
                deleteTeam(id);
            }
        } else if (table.equals("matchs")) {
            for (long id : ids) {
                deleteMatch(id);
            }
        }
    }

    private void insertFriend(Friend friend) {
        friendDataHelper.insertFriend(friend);
    }


    public void insertNotification(Notification notification) {
        notificationDataHelper.insertNotification(notification);
    }


    /**
     * A friend whose status is REJECTED is removed from the table instead of stored, which matches
     * rejectFriend. Every other status is written back as an update.
     */
    private void updateFriend(Friend friend) {
        if (friend.getStatus() == Friend.FriendStatus.REJECTED) {
            friendDataHelper.deleteFriend(friend.get_id());
        } else {
            friendDataHelper.updateFriend(friend);
        }
    }


    public void clearAllNotifications() {
        notificationDataHelper.clearAllNotifications();
    }


    private void updateNotification(Notification notification) {
        notificationDataHelper.updateNotification(notification);
    }


    public void acceptFriend(long idFriend) {
        friendDataHelper.acceptFriend(idFriend);
    }

    public void ignoreFriend(long idFriend) {
        friendDataHelper.ignoreFriend(idFriend);
    }

    /**
     * Rejecting deletes the row, the same outcome as updating a Friend whose status is REJECTED.
     */
    public void rejectFriend(long idFriend) {
        friendDataHelper.deleteFriend(idFriend);
    }


    public void insertEvents(Event event) {
        // Insert competition into DB
        eventDataHelper.insertEvent(event);
    }


    private void insertFtLive(FtLive ftLive) {
        ftLiveDataHelper.insertFtLive(ftLive);
    }


    private void updateFtLive(FtLive ftLive) {
        ftLiveDataHelper.updateFtLive(ftLive);
    }

    public void readNotification(long _id) {
        notificationDataHelper.readNotification(_id);
    }

    public void insertTeam(Team team) {
        // Insert team into DB
        teamDataHelper.insertTeam(team);
    }

    /**
     * The market helper also receives the id held in preferences, read at the moment of the call.
     */
    public void insertMarketItem(MarketItem marketItem) {
        // Insert market item into DB
        marketDataHelper.insertMarketItem(marketItem, preferences.getId());
    }

    public void updateMarketItem(MarketItem updateMarketItem) {
        marketDataHelper.updateMarketItem(updateMarketItem);
    }

    public void deleteMarketItem(long itemId) {
        marketDataHelper.deleteMarketItem(itemId);
    }

    public void updateTeam(Team team) {
        teamDataHelper.updateTeam(team);
    }

    public void deleteTeam(long _id) {
        teamDataHelper.deleteTeam(_id);
    }


    public void deleteEvent(long _id) {
        eventDataHelper.deleteEvent(_id);
    }


    public void insertMatch(Match match) {
        matchDataHelper.insertMatch(match);
    }

    public void updateMatch(Match match) {
        matchDataHelper.updateMatch(match);
    }

    public void updateEvent(Event event) {
        eventDataHelper.updateEvent(event);
    }


    private void deleteMatch(long _id) {
        matchDataHelper.deleteMatch(_id);
    }

    private void deleteFriend(long _id) {
        friendDataHelper.deleteFriend(_id);
    }


    public Player getPlayerById(long idPlayer) {
        return playerDataHelper.getPlayerById(idPlayer);
    }


    public Sport getSportById(long _id) {
        return sportDataHelper.getSportById(_id);
    }

    public AgeGroup getCategoryById(long _id) {
        return categoryDataHelper.getCategoryById(_id);
    }

    public Format getFormatById(long _id) {
        return formatDataHelper.getFormatById(_id);
    }

    public Match getMatchById(long _id) {
        return matchDataHelper.getMatchById(_id);
    }


    public Match fillMatchFromCursor(Cursor cursor) {
        return matchDataHelper.fillMatchFromCursor(cursor);
    }


    public Team fillTeamFromCursor(Cursor cursor) {
        return teamDataHelper.fillTeamByCursor(cursor);

    }

    public Event fillEventByCursor(Cursor cursor) {
        return eventDataHelper.fillEventByCursor(cursor);
    }


    public boolean existTeamById(long team_id) {
        return teamDataHelper.existTeamById(team_id);

    }

    public Team getTeamById(long _id) {
        return teamDataHelper.getTeamById(_id);

    }


    public MarketItem getMarketItemById(long _id) {
        return marketDataHelper.getMarketItemById(_id);

    }

    public Event getEventById(long _id) {
        return eventDataHelper.getEventById(_id);
    }

    /**
     * Competitions are stored by the event helper, so the competition-named checks here forward to
     * its event methods.
     */
    public boolean existCompetitionByName(String name) {
        return eventDataHelper.existEventByName(name);
    }

    private boolean existCompetitionById(long _id) {
        return eventDataHelper.existEventById(_id);
    }

    public Badge getBadgeById(long _id) {
        return badgeDataHelper.getBadgeById(_id);
    }

    /**
     * Builds a WHERE clause from up to three conditions joined by AND. Each condition is skipped
     * when its argument has its skip value: 1 for id_season, 0 for id_competition and -1 for
     * idModality. For example, (4, 9, 0, -1) gives id_season = '4'. (4, 9, 2, 3) gives id_season =
     * '4' AND id_competition = '2' AND competition._id = matchs.id_competition AND modality = '3'.
     * When every argument has its skip value, the result is the empty string.
     */
    public String getMatchFilter(long id_season, long id_team, long id_competition, long idModality) {
        String selection = "";
        if (id_season != 1) {
            // The separator is added only when the string already holds a condition, so the clause
            // never starts with AND.
            if (!TextUtils.isEmpty(selection)) selection += " AND ";
            selection += createSelection("id_season",
                    String.valueOf(id_season));
        }
        if (id_competition != 0) {
            if (!TextUtils.isEmpty(selection)) selection += " AND ";
            selection += createSelection("id_competition",
                    String.valueOf(id_competition));
        }

        if (idModality != -1) {
            if (!TextUtils.isEmpty(selection)) selection += " AND ";
            // The modality condition names competition columns, so the query that uses this filter
            // must include the competition table. The column comparison is built unquoted because
            // it compares two columns rather than a literal.
            selection += createColumSelection("competition._id",
                    "matchs.id_competition");
            selection += " AND " + createSelection("modality",
                    String.valueOf(idModality));
        }

        return selection;
    }

    /**
     * Returns true when the query gives no cursor or the table holds zero or one row; two or more
     * rows count as not empty. The cursor is closed in finally, so it is released even if getCount
     * throws.
     */
    boolean isTableEmpty(String table) {
        Cursor cursor = null;
        try {
            cursor = db.query(table, null, null, null, null, null, null);
            return cursor == null || cursor.getCount() <= 1;
        } finally {
            Utils.closeCursor(cursor);
        }

    }

    // Doubles single quotes so a value cannot break out of an SQL string literal
    private String escapeQuotes(String value) {
        // For example, O'Neil becomes O''Neil, which SQLite reads back as the original text inside
        // quotes. A null value stays null.
        return value == null ? null : value.replace("'", "''");
    }

    //Selection
    public String createSelection(String nameField, String value) {
        // Unlike escapeQuotes, this strips single quotes instead of doubling them:
        // createSelection("name", "O'Neil") gives name = 'ONeil'. The value is always wrapped in
        // quotes, as in status_friend = '2', and a null value throws NullPointerException at
        // replaceAll.
        return nameField + " = '" + value.replaceAll("'", "") + "'";
    }


    /**
     * Joins a column to another column without quotes, for join conditions such as competition._id
     * = matchs.id_competition. The value is inserted as is, so it must be a column name and not
     * user text.
     */
    String createColumSelection(String nameField, String value) {
        return nameField + " = " + value;
    }

    /**
     * Builds a not-equal test with the value escaped by escapeQuotes, for example status_friend !=
     * '2'. In SQL a NULL column never satisfies !=, so rows with NULL there are left out.
     */
    public String createDifferentSelection(String nameField, String value) {
        return nameField + " != '" + escapeQuotes(value) + "'";
    }

    /**
     * Wraps the escaped value in % on both sides, so the text matches anywhere in the column. An
     * empty value gives '%%', which matches every non-null value.
     */
    private String createLikeSelection(String nameField, String value) {
        return nameField + " LIKE '%" + escapeQuotes(value) + "%'";
    }


    /**
     * Goes through the ContentProvider with no filter, so every season comes back, newest year
     * first.
     */
    public Cursor getSeasonsCursor() {
        return getCursor("seasons", null,
                "year DESC");

    }


    public Cursor getNotificationsCursor() {
        return notificationDataHelper.getNotificationsCursor();
    }


    public Cursor getAdminTeamsCursor(long _id) {
        return teamDataHelper.getAdminTeams(_id);
    }

    public Cursor getTeamsCursor(String filter) {
        return teamDataHelper.getTeamsCursor(filter);
    }

    /**
     * Get Friend
     */
    public Friend getFriendById(long id) {
        return friendDataHelper.getFriendById(id);
    }


    /**
     * Get Notification
     */
    public Notification getNotificationById(long id, int type) {
        return notificationDataHelper.getNotificationById(id, type);
    }

    public int getNumberPendingFriends() {
        return friendDataHelper.getNumberOfPendingFriends();
    }

    public boolean hasUnreadFriends() {
        return friendDataHelper.hasUnreadFriends();
    }


    public boolean hasPendingNotifications() {
        return notificationDataHelper.hasPendingNotifications();
    }

    /**
     * Reads every friend whose status_friend is 2 into a map from _id to name. The query sorts by
     * name descending, but HashMap keeps no order, so the map carries none. The cursor is closed
     * here, after the loop.
     */
    public HashMap<Long, String> getFriendsMap() {
        HashMap<Long, String> map = new HashMap<>();
        String filter1 = createSelection("status_friend", "2");
        Cursor cursor = getCursor("friends", filter1,
                "name DESC");

        while (cursor.moveToNext()) {
            map.put(Utils.getLongColumn(cursor, "_id"),
                    Utils.getStringColumn(cursor, "name"));
        }
        Utils.closeCursor(cursor);
        return map;
    }


    /**
     * The two LIKE tests sit in parentheses because AND binds tighter than OR; without them a
     * nickname match alone would pass the status check. For the search ab the clause reads
     * status_friend = '2' AND (name LIKE '%ab%' OR nickname LIKE '%ab%'). Java concatenation turns
     * a null search into the text null, and an empty search matches every row whose name or
     * nickname is not NULL.
     */
    public Cursor getFriendsAcceptedCursor(String search) {
        String filter1 = createSelection("status_friend", "2") + " AND (" +
                "name LIKE '%" + escapeQuotes(search) + "%'";

        filter1 += " OR " +
                "nickname LIKE '%" + escapeQuotes(search) + "%')";

        return getCursor("friends", filter1,
                "name DESC");

    }


    /**
     * Uses the same search as the accepted list, but with status_friend != '2', so it returns
     * matching friends in every other status.
     */
    public Cursor getPendantFriendsCursor(String search) {
        String filter1 = createDifferentSelection("status_friend", "2") + " AND (" +
                "name LIKE '%" + escapeQuotes(search) + "%'";

        filter1 += " OR " +
                "nickname LIKE '%" + escapeQuotes(search) + "%')";
        return getCursor("friends", filter1,
                "name DESC");

    }


    /**
     * Selects market rows with id_team equal to '0'; the next method selects those with any other
     * id_team. Both search title and message in the same parenthesised way and sort by last,
     * descending.
     */
    public Cursor getMarketOffersCursor(String search) {
        String filter1 = createSelection("id_team", "0") + " AND (" +
                "title LIKE '%" + escapeQuotes(search) + "%'";

        filter1 += " OR " +
                "message LIKE '%" + escapeQuotes(search) + "%')";

        return getCursor("market", filter1,
                "last DESC");
    }


    public Cursor getmMarketDemandsCursor(String search) {

        String filter1 = createDifferentSelection("id_team", "0") + " AND (" +
                "title LIKE '%" + escapeQuotes(search) + "%'";

        filter1 += " OR " +
                "message LIKE '%" + escapeQuotes(search) + "%')";
        return getCursor("market", filter1,
                "last DESC");
    }


    /**
     * An empty or null filter returns every match, newest date first.
     */
    private Cursor getMatchesCursor(String filter) {
        return getCursor("matchs", filter,
                "date DESC");
    }

    public TypeCompetition getTypeCompetitionById(long _id) {
        return typeCompetitionDataHelper.getTypeCompetitionById(_id);
    }


    public Modality getModalitiesById(long _id) {
        return modalityDataHelper.getModalityById(_id);
    }

    public ArrayList<Modality> getModalitiesByIdSport(long idSport) {
        return modalityDataHelper.getModalitiesByIdSport(idSport);
    }

    public Cursor getTypeCompetitionsCursor() {
        return getCursor("type_competitions", null, null);

    }

    public Cursor getSportStatsCursorByIdSport(long idSport, long id_modality) {
        return sportStatsDataHelper.getSportStatsCursorByIdSport(idSport, id_modality);
    }


    public ArrayList<TypeMatchEventReason> getTypeMatchEventReasons(int type) {
        return typeMatchEventReasonDataHelper.getTypeMatchEventsReasonsByType(type);
    }


    public Cursor getSportsCursor() {
        return getCursor("sport", null, null);

    }


    /**
     * With empty or null text it returns every match from the provider. Otherwise it runs raw SQL
     * over the cross product of matchs, teams and competition. Because AND binds tighter than OR,
     * the clause reads as (team name matches AND the team is the match's team) OR (competition
     * name matches AND the competition is the match's competition) OR the opponent matches.
     */
    public Cursor getSearchMatchCursor(String text) {

        String filterCompetition = "";
        String filterTeam = "";
        if (TextUtils.isEmpty(text)) {
            return getMatchesCursor(text);
        } else {
            filterCompetition = createLikeSelection("competition.name",
                    text);
            filterCompetition += " AND " + createColumSelection("competition._id",
                    "matchs.id_competition");

            filterTeam = createLikeSelection("teams.name",
                    text);
            filterTeam += " AND " + createColumSelection("teams._id",
                    "matchs.id_team");

            // The join conditions sit inside their own OR branches rather than applying to the
            // whole query, so the opponent branch pairs each matching match with every team row
            // and every competition row.
            filterTeam += " OR " + filterCompetition;
            filterTeam += " OR " + createLikeSelection("matchs.opponent", text);
        }
        // GROUP BY matchs._id folds the duplicate rows produced by the cross join, so each match
        // appears once. For example, a match found only by opponent, with 5 teams and 3
        // competitions, yields 15 joined rows but one result row. If teams or competition has no
        // rows, the cross product is empty and nothing is returned.
        String sql = " Select matchs.*" +
                " FROM matchs" +
                ",teams" +
                ",competition" +
                " Where " + filterTeam +
                " GROUP BY matchs._id order by date DESC";

        // Queries the shared connection directly rather than going through the ContentProvider.
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(sql, null);

    }

    public Cursor getEventsCursor(String filter, int idSport) {
        return eventDataHelper.getEventsCursor(filter, idSport);
    }

    public Cursor getManagedEventsCursor(String filter) {
        return eventDataHelper.getManagingEventsCursor(filter);
    }

    /**
     * Appends the table name to the provider's base URI and queries it with the filter string and
     * no selection arguments. Every value must therefore already be inlined and escaped in filter.
     * A null filter or order is passed through unchanged.
     */
    public Cursor getCursor(String table, String filter, String order) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, table);
        return context.getContentResolver().query(uri, null, filter, null, order);
    }


    public Cursor getAlarmMatchsCursor() {
        return matchDataHelper.getAlarmMatchesCursor();
    }


    /**
     * Returns _id and name with the row whose _id is 0 first, followed by all other rows sorted by
     * name; for teams, that first row is the one insertAllTeams adds. SQLite allows ORDER BY only
     * at the end of a compound SELECT, so each half is wrapped in its own subquery to keep its own
     * ordering. UNION ALL also skips the duplicate removal that UNION would do. The table name is
     * inlined, so it must come from code.
     */
    public Cursor getFilterCursor(String table) {
        String query1 = "Select _id,name from " + table + " Where _id= '0' order by _id ASC";
        String query2 = "Select _id, name from " + table + " where _id != '0' order by name ASC";
        String newString = String.format("%s UNION ALL %s", "SELECT * FROM (" + query1 + ")", "SELECT * FROM (" + query2 + ")");
        return db.rawQuery(newString, null);
    }


    /**
     * Returns a fragment starting with AND so it can be appended to an existing WHERE clause. The
     * three LIKE tests are grouped in parentheses so their ORs stay inside that clause. Empty or
     * null text returns an empty string, which leaves the caller's filter unchanged.
     */
    String getSearchFilter(String text) {
        if (!TextUtils.isEmpty(text)) {
            String escaped = escapeQuotes(text);
            return " AND (name LIKE '%" + escaped + "%" +
                    "' OR city LIKE '%" + escaped + "%" +
                    "' OR country LIKE '%" + escaped + "%')";
        }
        return "";
    }


    /**
     * Runs only while the database-init flag is false. Competitions and teams are seeded first and
     * the flag is set; sport, modality and category seeding follow, each behind its own flag. The
     * last call records the role migration the same way migrateRole does when it finishes.
     */
    public void initStandardInfo() {
        if (!preferences.getDatabaseInit()) {
            insertAllCompetitions();
            insertAllTeams();
            preferences.setDatabaseInit(true);
            initMultiSports();
            addDBCategories();
            preferences.setRoleMigration();
        }

    }

    /**
     * Reseeds the sport table and then the modality table. The flag is set only after both methods
     * return; because they catch IOException themselves, a read failure still lets the flag be
     * set.
     */
    public void initMultiSports() {
        if (!preferences.getDatabaseMultiSportsInit()) {
            insertSports();
            insertModalities();
            preferences.setDatabaseMultiSportsInit(true);
        }
    }

    /**
     * Reloads per-player and per-team stat definitions together under one flag, player stats
     * first.
     */
    public void initSportStats() {
        if (!preferences.getDatabaseSportStats()) {
            insertSportStats();
            insertSportTeamStats();
            preferences.setDatabaseSportsStats(true);
        }
    }

    /**
     * Raises the stored role by one and writes the new value to the role column of every player
     * row, since the update has no WHERE clause. The flag makes this a one-time step: a stored
     * role of 2 becomes 3, both in preferences and in all players.
     */
    public void migrateRole() {
        if (!preferences.getRoleMigration()) {
            preferences.setRole(preferences.getRole() + 1);
            ContentValues values = new ContentValues();
            values.put("role", preferences.getRole());
            db.update("player",
                    values, null, null);
            preferences.setRoleMigration();
        }
    }

    public void addDBCategories() {
        if (!preferences.getDatabaseCategoriesInit()) {
            insertCategories();
            preferences.setDatabaseCategoriesInit(true);

        }
    }


    public void addTypeCompetitions() {
        if (!preferences.getDatabaseTypeCompetitionsInit()) {
            insertTypeCompetitions();
            preferences.setDatabaseTypeCompetitionsInit(true);
        }
    }

    /**
     * Match event types are inserted before their reasons, and one flag covers both, so the two
     * tables are always reseeded together.
     */
    public void addTypeMatchEvents() {
        if (!preferences.getDatabaseTypeMatchEventsInit()) {
            insertTypeMatchEvents();
            insertTypeMatchEventReasons();
            preferences.setDatabaseTypeMatchEventsInit(true);
        }
    }

    /**
     * Reloads sport_stats from its raw resource. The old rows are deleted outside the transaction
     * with any exception ignored, so a later rollback does not restore them. Each line is split on
     * semicolons and its first twelve fields are stored in order. String.split drops trailing
     * empty fields, so a line ending in empty fields gives a shorter array and an
     * ArrayIndexOutOfBoundsException that is not caught here. In that case endTransaction rolls
     * back every inserted row.
     */
    private void insertSportStats() {
        try {
            db.delete("sport_stats", null, null);
        } catch (Exception ignore) {

        }
        try {
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.sport_stats);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String str_line;

            // Read CSV file
            while ((str_line = buffer.readLine()) != null) {
                String[] str_value = str_line.split(";");
                ContentValues values = new ContentValues();
                values.put("_id", str_value[0]);
                values.put("id_sport", str_value[1]);
                values.put("type", str_value[2]);
                values.put("icon", str_value[3]);
                values.put("spanish", str_value[4]);
                values.put("english", str_value[5]);
                values.put("portuguese", str_value[6]);
                values.put("name", str_value[7]);
                values.put("orderStat", str_value[8]);
                values.put("format", str_value[9]);
                values.put("id_modality", str_value[10]);
                values.put("has_color", str_value[11]);
                // SQLiteDatabase.insert already reports constraint failures by returning -1, so
                // one bad row is skipped without ending the import. This catch covers any
                // SQLException that still escapes.
                try {
                    db.insert("sport_stats", null, values);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            // Only after the whole file is read is the transaction marked successful.
            // endTransaction in finally then commits, while any exception before this point leaves
            // every insert rolled back.
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the same import as insertSportStats, with the same twelve-field layout, into
     * sport_team_stats from its own raw resource.
     */
    private void insertSportTeamStats() {
        try {
            db.delete("sport_team_stats", null, null);
        } catch (Exception ignore) {

        }
        try {
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.sport_team_stats);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String str_line;

            // Read CSV file
            while ((str_line = buffer.readLine()) != null) {
                String[] str_value = str_line.split(";");
                ContentValues values = new ContentValues();
                values.put("_id", str_value[0]);
                values.put("id_sport", str_value[1]);
                values.put("type", str_value[2]);
                values.put("icon", str_value[3]);
                values.put("spanish", str_value[4]);
                values.put("english", str_value[5]);
                values.put("portuguese", str_value[6]);
                values.put("name", str_value[7]);
                values.put("orderStat", str_value[8]);
                values.put("format", str_value[9]);
                values.put("id_modality", str_value[10]);
                values.put("has_color", str_value[11]);
                try {
                    db.insert("sport_team_stats", null, values);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reloads the sport table from its raw resource, with 46 semicolon separated fields per line,
     * mapped by position from _id at index 0 to events at index 45. The delete runs before
     * beginTransaction, so a failed import leaves the table without the old rows rather than
     * restoring them.
     */
    private void insertSports() {

        try {
            db.delete("sport", null, null);
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.sports);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String str_line;

            // Read CSV file
            while ((str_line = buffer.readLine()) != null) {
                // Every value is stored as a string, and SQLite converts it according to the
                // declared type of its column.
                String[] str_value = str_line.split(";");
                ContentValues values = new ContentValues();
                values.put("_id", str_value[0]);
                values.put("name", str_value[1]);
                values.put("sets", str_value[2]);
                values.put("games", str_value[3]);
                values.put("spanish", str_value[4]);
                values.put("english", str_value[5]);
                values.put("portuguese", str_value[6]);
                values.put("cover", str_value[7]);
                values.put("scorers", str_value[8]);
                values.put("keepers", str_value[9]);
                values.put("fair_play", str_value[10]);
                values.put("mvps", str_value[11]);
                values.put("allow_draw", str_value[12]);
                values.put("pts_win", str_value[13]);
                values.put("pts_lost", str_value[14]);
                values.put("pts_draw", str_value[15]);
                values.put("stats_first_team", str_value[16]);
                values.put("stats_minutes", str_value[17]);
                values.put("stats_mvp", str_value[18]);
                values.put("stats_goals", str_value[19]);
                values.put("stats_own_goal", str_value[20]);
                values.put("stats_goal_received", str_value[21]);
                values.put("stats_assists", str_value[22]);
                values.put("stats_injured", str_value[23]);
                values.put("stats_yellow_cards", str_value[24]);
                values.put("stats_red_cards", str_value[25]);
                values.put("stats_blue_cards", str_value[26]);
                values.put("stats_white_cards", str_value[27]);
                values.put("stats_personal_foul", str_value[28]);
                values.put("stats_technical_foul", str_value[29]);
                values.put("stats_points", str_value[30]);
                values.put("stats_points_icon", str_value[31]);
                values.put("include_fairplay", str_value[32]);
                values.put("stats_sportsmanlike_foul", str_value[33]);
                values.put("automatic_sanctions", str_value[34]);
                values.put("stats_disqualifying_foul", str_value[35]);
                values.put("ranking", str_value[36]);
                values.put("stats_points_by_aces", str_value[37]);
                values.put("stats_points_by_blocks", str_value[38]);
                values.put("legend_sets", str_value[39]);
                values.put("stats_points_by_attacks", str_value[40]);
                values.put("position", str_value[41]);
                values.put("foot", str_value[42]);
                values.put("hand", str_value[43]);
                values.put("size", str_value[44]);
                values.put("events", str_value[45]);
                try {
                    db.insert("sport", null, values);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Fields are read out of file order. Indexes 0 to 2 give _id, name and id_sport, 7 gives
     * num_players, 5 and 6 give the Spanish and English names, and 8 gives the Portuguese one.
     * Indexes 3 and 4 are not stored, so a line needs at least nine fields.
     */
    private void insertModalities() {
        try {
            db.delete("modality", null, null);
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.modalities);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String aux;
            // Read CSV file
            while ((aux = buffer.readLine()) != null) {
                String[] values = aux.split(";");
                ContentValues contentValue = new ContentValues();
                //insert
                contentValue.put("_id", values[0]);
                contentValue.put("name", values[1]);
                contentValue.put("id_sport", values[2]);
                contentValue.put("num_players", values[7]);
                contentValue.put("spanish", values[5]);
                contentValue.put("english", values[6]);
                contentValue.put("portuguese", values[8]);
                /* Insert in modalities table     */
                try {
                    db.insert("modality", null, contentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Seven fields per line, in this order: _id, country_code, age, id_sport and the three
     * language names.
     */
    private void insertCategories() {

        try {
            db.delete("categories", null, null);
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.categories);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String aux;
            // Read CSV file
            while ((aux = buffer.readLine()) != null) {
                String[] values = aux.split(";");
                ContentValues contentValue = new ContentValues();
                //insert
                contentValue.put("_id", values[0]);
                contentValue.put("country_code", values[1]);
                contentValue.put("age", values[2]);
                contentValue.put("id_sport", values[3]);
                contentValue.put("spanish", values[4]);
                contentValue.put("english", values[5]);
                contentValue.put("portuguese", values[6]);

                /* Insert in categories table     */
                try {
                    db.insert("categories", null, contentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Ten fields per line; the English name comes before the Spanish one, unlike the sports file.
     * They are followed by competitionGroup, knockout, consolation, division and
     * max_teams_division.
     */
    private void insertTypeCompetitions() {

        try {
            db.delete("type_competitions", null, null);
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.typecompetitions);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String aux;
            // Read CSV file
            while ((aux = buffer.readLine()) != null) {
                String[] values = aux.split(";");
                ContentValues contentValue = new ContentValues();
                //insert
                contentValue.put("_id", values[0]);
                contentValue.put("name", values[1]);
                contentValue.put("english", values[2]);
                contentValue.put("spanish", values[3]);
                contentValue.put("portuguese", values[4]);
                contentValue.put("competitionGroup", values[5]);
                contentValue.put("knockout", values[6]);
                contentValue.put("consolation", values[7]);
                contentValue.put("division", values[8]);
                contentValue.put("max_teams_division", values[9]);

                /* Insert in type competitions table     */
                try {
                    db.insert("type_competitions", null, contentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Eleven fields per line; index 7 fills id_other_player, and the language names come in the
     * order English, Spanish, Portuguese.
     */
    private void insertTypeMatchEvents() {

        try {
            db.delete("type_match_event", null, null);
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.typematchevents);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String aux;
            // Read CSV file
            while ((aux = buffer.readLine()) != null) {
                String[] values = aux.split(";");
                ContentValues contentValue = new ContentValues();
                //insert
                contentValue.put("_id", values[0]);
                contentValue.put("id_sport", values[1]);
                contentValue.put("name", values[2]);
                contentValue.put("id_reason", values[3]);
                contentValue.put("reason", values[4]);
                contentValue.put("value", values[5]);
                contentValue.put("icon", values[6]);
                contentValue.put("id_other_player", values[7]);
                contentValue.put("english", values[8]);
                contentValue.put("spanish", values[9]);
                contentValue.put("portuguese", values[10]);

                /* Insert in type match events table     */
                try {
                    db.insert("type_match_event", null, contentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * No _id is put in the row, so each inserted reason gets its row id from the table itself. The
     * six fields are id_sport, type, id_reason and the three language names.
     */
    private void insertTypeMatchEventReasons() {

        try {
            db.delete("type_match_event_reason", null, null);
            db.beginTransaction();
            InputStream inputStream = context.getResources().openRawResource(R.raw.typematcheventsreasons);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String aux;
            // Read CSV file
            while ((aux = buffer.readLine()) != null) {
                String[] values = aux.split(";");
                ContentValues contentValue = new ContentValues();
                //insert
                contentValue.put("id_sport", values[0]);
                contentValue.put("type", values[1]);
                contentValue.put("id_reason", values[2]);
                contentValue.put("english", values[3]);
                contentValue.put("spanish", values[4]);
                contentValue.put("portuguese", values[5]);

                /* Insert in type match event reasons table     */
                try {
                    db.insert("type_match_event_reason", null, contentValue);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            inputStream.close();
            db.setTransactionSuccessful();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Adds a team with _id 0, named from the all_teams string; getFilterCursor lists any row with
     * _id 0 first. The existence check stops repeated calls from inserting it twice.
     */
    private void insertAllTeams() {

        if (existTeamById(0L))
            return;
        Team team = new Team();
        team.set_id(0L);
        team.setName(context.getString(R.string.all_teams));
        insertTeam(team);
    }


    /**
     * Returns early when an event with _id 0 already exists; otherwise it calls insertAllEvents on
     * the event helper.
     */
    private void insertAllCompetitions() {

        if (existCompetitionById(0L))
            return;
        eventDataHelper.insertAllEvents();

    }

    public FtLive getLiveTournamentById(long _id) {
        return ftLiveDataHelper.getLiveTournamentById(_id);
    }

    /**
     * Returns ids only, as a list of Long from the team helper; the next two methods do the same
     * through their helpers.
     */
    public ArrayList<Long> getFollowedTeams() {
        return teamDataHelper.getFollowedTeams();

    }

    public ArrayList<Long> getFollowedCompetitions() {
        return eventDataHelper.getFollowedEvents();
    }

    public ArrayList<Long> getPlayingTeams() {
        return teamDataHelper.getPlayingTeams();
    }


    /**
     * Passing null to the age group helper requests all categories; getCategories passes the
     * search text instead.
     */
    public ArrayList<AgeGroup> getAllCategories() {
        return categoryDataHelper.getAgeGroupsArray(null);
    }

    public ArrayList<AgeGroup> getCategories(String text) {
        return categoryDataHelper.getAgeGroupsArray(text);
    }

    public Sport fillSportFromCursor(Cursor c) {
        return sportDataHelper.fillSportFromCursor(c);
    }


    public TypeCompetition fillTypeCompetitionFromCursor(Cursor c) {
        return typeCompetitionDataHelper.fillTypeCompetitionFromCursor(c);
    }

    public SportStat fillSportStatsFromCursor(Cursor cursor) {
        return sportStatsDataHelper.fillSportStatsFromCursor(cursor);
    }

    /**
     * Looks up stats by sport alone, while getSporStatMap below also takes a modality.
     */
    public HashMap<Integer, SportStat> getSporStats(long idSport) {
        return sportStatsDataHelper.getSportStatsByIdSport(idSport);
    }

    public List<SportStat> getSporStatLists(long idSport, long idModality) {
        return sportStatsDataHelper.getSportStatsListByIdSport(idSport, idModality);
    }

    public List<SportStat> getSporFactsStatListsBySport(long idSport, long idModality) {
        return sportStatsDataHelper.getSporFactsStatListsBySport(idSport, idModality);
    }

    public List<SportStat> getSporFactsPercentageListsBySport(long idSport, long idModality) {
        return sportStatsDataHelper.getSporFactsPercentageListsBySport(idSport, idModality);
    }

    public HashMap<Integer, SportStat> getSporStatMap(long idSport, long idModality) {
        return sportStatsDataHelper.getSportStatsMapByIdSport(idSport, idModality);
    }

    public SportStat getSporStatsByIdSportAndType(long idSport, int type) {
        return sportStatsDataHelper.getSportStatByIdSportAndType(idSport, type);
    }

    /**
     * Unlike the stat methods above, this one forwards to the team stats helper.
     */
    public List<SportStat> getSporTeamStatsListsBySport(long idSport, long idModality) {
        return sportTeamStatsDataHelper.getSportStatsListByIdSport(idSport, idModality);
    }
}
