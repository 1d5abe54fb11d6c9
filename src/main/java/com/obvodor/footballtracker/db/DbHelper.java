/*
 * Defines and migrates the local SQLite schema. SQLiteOpenHelper calls onCreate when no database
 * exists, building every table and index in one pass, and calls onUpgrade when the stored version
 * is lower. onUpgrade applies a chain of steps keyed on oldVersion, each tolerating SQLException
 * so a column or table already present does not abort the migration. A fresh install gets only the
 * CREATE statements and an upgraded one only the steps, so the two must describe the same schema.
 */
package com.obvodor.footballtracker.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	private static final String TAG = DbHelper.class.getName();

	public DbHelper(Context context) {
		// Schema version 51 matches the highest guard in onUpgrade (oldVersion < 51); raising it
		// without a matching step leaves upgraded installs without whatever the CREATE statements
		// newly add.
		super(context, "bowlschat", null, 51);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key is the pair (_id, type), so the same _id may appear once per type value;
		// every other table here keys on _id alone.
		db.execSQL("CREATE TABLE notifications( _id INTEGER, type INTEGER, message VARCHAR(200), extra_message VARCHAR(200), date DATETIME, read INTEGER, id_element INTEGER, id_friend INTEGER, last_update DATETIME, status INTEGER, photo TEXT, photoUrl VARCHAR(300), PRIMARY KEY (_id, type))");
			
		// INTEGER PRIMARY KEY without AUTOINCREMENT makes _id an alias of SQLite's rowid: an id
		// supplied by the caller is stored as given, and a row inserted without one gets the next
		// free rowid.
		db.execSQL("CREATE TABLE player(_id INTEGER PRIMARY KEY, name VARCHAR(300), nickname VARCHAR(45), " +
				"position VARCHAR(45), footed INTEGER, height INTEGER, weight INTEGER, birth DATETIME, " +
				"city VARCHAR(45), country VARCHAR(45), photo VARCHAR(45), country_code VARCHAR(3), " +
				"photoUrl VARCHAR(300), bannerUrl VARCHAR(300), surname VARCHAR(150), public INTEGER," +
				" last DATETIME, admin INTEGER, role INTEGER, single INTEGER, size INTEGER, category INTEGER, validated INTEGER, id_doc VARCHAR(20), positionInt INTEGER, defaultTeam INTEGER)");
		
		// The three show_ flags default to 1, so a competition row inserted without them gets 1 in
		// each.
		db.execSQL("CREATE TABLE competition(_id INTEGER PRIMARY KEY, photo TEXT, name TEXT, modality INTEGER, " +
				"monthStart INTEGER, monthEnd INTEGER, city TEXT, country TEXT, " +
				"email TEXT, web TEXT, owner INTEGER ,public INTEGER, allowMatchs INTEGER, played INTEGER, goals INTEGER, yellowCards INTEGER, redCards INTEGER, members INTEGER, " +
				"address VARCHAR(200), postalCode VARCHAR(10), province VARCHAR(20), phone VARCHAR(15), category VARCHAR(20), country_code VARCHAR(3), competitionGroup VARCHAR(500), round VARCHAR(500), photoUrl VARCHAR(300), bannerUrl VARCHAR(300), facts VARCHAR(1000), url VARCHAR(300), followed INTEGER, show_details INTEGER DEFAULT 1, show_news INTEGER DEFAULT 1, show_competitions INTEGER DEFAULT 1, contactName VARCHAR(50), teams INTEGER, fromDate DATETIME, toDate DATETIME)");
		
		// AUTOINCREMENT here, on matchs and on type_match_event_reason means SQLite never reuses
		// an id, even after the row with the highest id is deleted.
		db.execSQL("CREATE TABLE seasons(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, year INTEGER)");
		
		db.execSQL("CREATE TABLE teams(_id INTEGER PRIMARY KEY , photo TEXT, name TEXT, city TEXT, country TEXT, " +
				"email TEXT, web TEXT, modality TEXT, owner INTEGER, public INTEGER, played INTEGER, victory INTEGER, draw INTEGER, defeat INTEGER, " +
				"goals INTEGER, yellowCards INTEGER, redCards INTEGER, members INTEGER, address VARCHAR(100), postalCode VARCHAR(10), province VARCHAR(20), photoUrl VARCHAR(300), " +
				"bannerUrl VARCHAR(300), url VARCHAR(300), followed INTEGER, autogenerate INTEGER, toClaim INTEGER, claimed INTEGER, country_code VARCHAR(3), " +
				"phone VARCHAR(15), awayKit VARCHAR(20), homeKit VARCHAR(20), parent INTEGER, category VARCHAR(20), contactName VARCHAR(50), id_online VARCHAR(150), "+
				"id_sport INTEGER, single INTEGER, player INTEGER, is_club INTEGER, latitude VARCHAR(20), longitude VARCHAR(20), letter VARCHAR(1), allow_join INTEGER, allow_claim INTEGER, venue VARCHAR(150), show_contact INTEGER, categories VARCHAR(300))");
		
		db.execSQL("CREATE TABLE badges( _id INTEGER PRIMARY KEY, name VARCHAR(45), description VARCHAR(200), lock INTEGER)");
		
		db.execSQL("CREATE TABLE matchs( _id INTEGER PRIMARY KEY AUTOINCREMENT, opponent TEXT, id_opponent INTEGER, result TEXT, date DATETIME, " +
				"place TEXT, id_team INTEGER, id_competition INTEGER, id_season INTEGER, owner INTEGER, alarm INTEGER, alarmTime INTEGER, alarmDate DATETIME, public INTEGER, " +
				"competition_name VARCHAR(200), teamName VARCHAR(200), modality INTEGER, category INTEGER, competitionGroup INTEGER, duration INTEGER, comments VARCHAR(2500), " +
				"played INTEGER, penaltyHome INTEGER, penaltyAway INTEGER, id_sport INTEGER, num_sets INTEGER, id_referee INTEGER, statusMatch INTEGER, round INTEGER, crestHome VARCHAR(300), crestAway VARCHAR(200))");
		
		db.execSQL("CREATE TABLE friends(_id INTEGER PRIMARY KEY, photo TEXT, photoUrl VARCHAR(300), name VARCHAR(45), nickname VARCHAR(45), " +
				"status_friend INTEGER, insert_date DATETIME, last_update DATETIME, read INTEGER)");
		
		db.execSQL("CREATE TABLE market(_id INTEGER PRIMARY KEY, photo TEXT, title VARCHAR(100), message VARCHAR(500), status INTEGER, " +
				"email VARCHAR(200), city VARCHAR(45), country VARCHAR(45), phone VARCHAR(20), last VARCHAR(20), id_player INTEGER, id_team INTEGER,name TEXT, parent INTEGER)");

		// These indexes let queries filtering matchs by competition, season or owner avoid a full
		// table scan; onUpgrade never creates them.
		db.execSQL("CREATE INDEX match_id_competition ON matchs(id_competition)");
		db.execSQL("CREATE INDEX match_id_season ON matchs(id_season)");
		db.execSQL("CREATE INDEX match_owner ON matchs(owner)");

		db.execSQL("CREATE TABLE ftLive(_id INTEGER PRIMARY KEY, photo TEXT, name TEXT, city TEXT, country TEXT, fromDate DATETIME, toDate DATETIME, photoUrl VARCHAR(300), phase INTEGER)");

		db.execSQL("CREATE TABLE sport(_id INTEGER PRIMARY KEY, name VARCHAR(300), sets INTEGER, " +
				"games INTEGER, spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45), cover VARCHAR(300), " +
				"scorers INTEGER, keepers INTEGER, fair_play INTEGER, mvps INTEGER, " +
				"allow_draw INTEGER, pts_win INTEGER, pts_lost INTEGER, pts_draw INTEGER, " +
				"stats_first_team INTEGER, stats_minutes INTEGER, stats_mvp INTEGER, stats_goals INTEGER, " +
				"stats_own_goal INTEGER, stats_goal_received INTEGER, stats_assists INTEGER, stats_injured INTEGER," +
				" stats_yellow_cards INTEGER, stats_red_cards INTEGER, stats_blue_cards INTEGER, stats_white_cards INTEGER, stats_personal_foul INTEGER," +
				" stats_technical_foul INTEGER, stats_points INTEGER, stats_points_icon VARCHAR(45), include_fairplay INTEGER," +
				" stats_sportsmanlike_foul INTEGER, automatic_sanctions INTEGER, stats_disqualifying_foul INTEGER, ranking INTEGER, " +
				"stats_points_by_aces INTEGER, stats_points_by_blocks INTEGER, legend_sets VARCHAR(45), stats_points_by_attacks INTEGER, " +
				"position INTEGER, foot INTEGER, hand INTEGER, size INTEGER, events INTEGER)");

		db.execSQL("CREATE TABLE modality(_id INTEGER PRIMARY KEY, name VARCHAR(300), id_sport INTEGER, " +
				"num_players INTEGER, spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45))");

		db.execSQL("CREATE TABLE categories(_id INTEGER PRIMARY KEY, name VARCHAR(300), age INTEGER, country_code VARCHAR(3), id_sport INTEGER," +
				"spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45))");

		db.execSQL("CREATE TABLE type_competitions(_id INTEGER PRIMARY KEY, name VARCHAR(300), english VARCHAR(45), spanish VARCHAR(45), portuguese VARCHAR(45) , competitionGroup INTEGER, " +
					"knockout INTEGER, consolation INTEGER, division INTEGER, max_teams_division INTEGER)");

		db.execSQL("CREATE TABLE type_match_event(_id INTEGER PRIMARY KEY, id_sport INTEGER, name VARCHAR(300), english VARCHAR(45), spanish VARCHAR(45), portuguese VARCHAR(45) , id_reason INTEGER, " +
				"value INTEGER, reason VARCHAR(300), icon VARCHAR(200), id_other_player INTEGER)");

		db.execSQL("CREATE TABLE type_match_event_reason(_id INTEGER PRIMARY KEY AUTOINCREMENT, id_reason INTEGER, id_sport INTEGER, type INTEGER, english VARCHAR(200), spanish VARCHAR(200), portuguese VARCHAR(200))");

		// sport_stats and sport_team_stats share one column layout, and onUpgrade repeats each
		// statement (steps 49 and 51), so a change here needs the same change there.
		db.execSQL("CREATE TABLE sport_stats(_id INTEGER PRIMARY KEY, id_sport INTEGER, type INTEGER, icon VARCHAR(45), spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45), name VARCHAR(45),orderStat INTEGER,format VARCHAR(10), id_modality INTEGER, has_color INTEGER)");

		db.execSQL("CREATE TABLE sport_team_stats(_id INTEGER PRIMARY KEY, id_sport INTEGER, type INTEGER, icon VARCHAR(45), spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45), name VARCHAR(45),orderStat INTEGER,format VARCHAR(10), id_modality INTEGER, has_color INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String msg = "Upgrading database, adding new changes from " + oldVersion
				+ " to " + newVersion;

	   // Each guard checks only oldVersion and none returns early, so every later step runs in
	   // ascending order: from 44 the 45, 46, 48, 49, 50 and 51 steps run. With no step for 47,
	   // versions 46 and 47 run the same set.
	   if (oldVersion < 42) {
	    try {
	     db.execSQL("ALTER TABLE player ADD COLUMN size INTEGER");
	    } catch (SQLException e) { // if the column exists
	    }

	   }
	   if (oldVersion < 43) {
	    try {
	     db.execSQL("ALTER TABLE player ADD COLUMN size INTEGER");
	    } catch (SQLException e) { // if the column exists
	    }

	   }
	   if (oldVersion < 44) {
	    try {
	      db.execSQL("ALTER TABLE matchs ADD COLUMN statusMatch INTEGER");
	    } catch (SQLException e) { // if the column exists
	    }

	   }
		if (oldVersion < 45) {
			try {
				db.execSQL("ALTER TABLE notifications ADD COLUMN extra_message VARCHAR(200)");
			} catch (SQLException e) { // if the column exists
			}

		}

		if (oldVersion < 46) {
			try {
				db.execSQL("ALTER TABLE sport ADD COLUMN events INTEGER");
			} catch (SQLException e) { // if the column exists
			}

		}
		// Each statement goes through addColumn, which swallows its own SQLException, so later
		// ALTERs still run when an earlier column already exists.
		if (oldVersion < 48) {
			try {
				addColumn(db, "ALTER TABLE competition ADD COLUMN country_code VARCHAR(3)");
				addColumn(db, "ALTER TABLE teams ADD COLUMN country_code VARCHAR(3)");
				addColumn(db, "ALTER TABLE player ADD COLUMN country_code VARCHAR(3)");
				addColumn(db, "ALTER TABLE categories ADD COLUMN country_code VARCHAR(3)");
				addColumn(db, "ALTER TABLE categories ADD COLUMN id_sport INTEGER");

			} catch (SQLException e) { // if the column exists
			}
		}

		// CREATE TABLE IF NOT EXISTS does not fail on an existing sport_stats, so the ALTER on
		// teams still runs; its failure on an existing id_online is swallowed.
		if (oldVersion < 49) {
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS sport_stats(_id INTEGER PRIMARY KEY, id_sport INTEGER, type INTEGER, icon VARCHAR(45), spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45), name VARCHAR(45),orderStat INTEGER,format VARCHAR(10), id_modality INTEGER, has_color INTEGER)");

				db.execSQL("ALTER TABLE teams ADD COLUMN id_online VARCHAR(150)");

			} catch (SQLException e) { // if the table or column exists
			}
		}

        // These ALTERs share one try, so once one throws the statements after it in this block are
        // not run. ADD COLUMN with DEFAULT 1 fills existing rows with 1.
        if (oldVersion < 50) {
            try {
                db.execSQL("ALTER TABLE competition ADD COLUMN show_details INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE competition ADD COLUMN show_news INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE competition ADD COLUMN show_competitions INTEGER DEFAULT 1");
                db.execSQL("ALTER TABLE competition ADD COLUMN facts VARCHAR (1000)");

            } catch (SQLException e) { // if the column exists
            }
        }
		// Without IF NOT EXISTS this throws when the table exists; the catch leaves that table as
		// it was.
		if (oldVersion < 51) {
			try {
				db.execSQL("CREATE TABLE sport_team_stats(_id INTEGER PRIMARY KEY, id_sport INTEGER, type INTEGER, icon VARCHAR(45), spanish VARCHAR(45), english VARCHAR(45), portuguese VARCHAR(45), name VARCHAR(45),orderStat INTEGER,format VARCHAR(10), id_modality INTEGER, has_color INTEGER)");
			} catch (SQLException e) { // if the table exists
			}
		}

	}

	/**
	 * Runs one DDL statement and ignores an SQLException from it, so callers can issue several
	 * ALTERs, any of which may already have been applied.
	 */
	private static void addColumn(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (SQLException e) { // if the column exists
		}
	}

}
