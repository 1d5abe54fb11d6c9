/*
 * Checks the local database through DataHelper's own queries and cursors. The seeding test calls
 * each first-start step and then asserts the count or contents each one leaves. The round-trip
 * test inserts a player, a team and a match, then reads them back by id, by city and by an empty
 * search. The reminder test stores a match with an alarm, calls the application's private
 * restoreAlarms by reflection, and checks the alarm scheduled in the shadow AlarmManager. It also
 * checks the intent's match id and a text that combines the team, the opponent and the event name.
 */
package com.obvodor.footballtracker.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The local database as the app uses it: reference tables seeded on first start, rows inserted
 * through DataHelper read back through the content provider, and match reminders re-armed at start.
 */
public class LocalDatabaseTest extends AppTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own DataHelper.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataHelper dataHelper = new DataHelper(context);

    /**
     * The cursor is closed even if getCount throws.
     */
    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void firstStartSeedsReferenceTables() {
        // The seeding steps run in the same order as the assertions below expect. The counts are
        // what they leave behind together.
        dataHelper.initStandardInfo();
        dataHelper.migrateRole();
        dataHelper.initMultiSports();
        dataHelper.initSportStats();
        dataHelper.addDBCategories();
        dataHelper.addTypeCompetitions();
        dataHelper.addTypeMatchEvents();

        assertEquals(3, count(dataHelper.getSportsCursor()));
        assertEquals("Football", dataHelper.getSportById(1).getName());
        // Sport ids 1, 2 and 22 hold 8 modalities between them.
        assertEquals(8, dataHelper.getModalitiesByIdSport(1).size() + dataHelper.getModalitiesByIdSport(2).size()
                + dataHelper.getModalitiesByIdSport(22).size());
        assertEquals(8, dataHelper.getAllCategories().size());
        assertEquals(4, count(dataHelper.getTypeCompetitionsCursor()));
        // Competition type 4 is the one flagged as knockout.
        assertEquals(1, dataHelper.getTypeCompetitionById(4).getKnockout());
        // The table is queried by name with no selection, which counts every seeded match event
        // type.
        assertEquals(14, count(dataHelper.getCursor("type_match_event", null, null)));
        assertEquals("Foul", dataHelper.getTypeMatchEventReasons(4).get(0).getEnglish());
        assertEquals("goals", dataHelper.getSporStatsByIdSportAndType(1, 1).getName());
        assertEquals(4, count(dataHelper.getCursor("sport_team_stats", null, null)));
        // A team row with id 0 exists after seeding.
        assertTrue(dataHelper.existTeamById(0));
    }

    @Test
    public void insertedPlayerTeamAndMatchReadBackThroughProvider() {
        Player player = new Player();
        player.set_id(501);
        player.setName("Marta");
        player.setLastName("Soto");
        // The insert overload is chosen by the model's type.
        dataHelper.insert(player);
        Team team = new Team();
        team.set_id(601);
        team.setName("Rovers");
        team.setCity("Leeds");
        dataHelper.insert(team);
        Match match = new Match();
        match.set_id(701);
        match.setIdTeam(601);
        match.setOpponent("United");
        match.setDate("2030-05-01 18:00");
        dataHelper.insert(match);

        // The last name is stored in the column named surname.
        Cursor players = dataHelper.getCursor("player", dataHelper.createSelection("_id", "501"), null);
        assertTrue(players.moveToFirst());
        assertEquals("Soto", Utils.getStringColumn(players, "surname"));
        players.close();
        assertEquals("Marta Soto", dataHelper.getPlayerById(501).getWholeName());

        Cursor teams = dataHelper.getTeamsCursor("Leeds");
        assertTrue(teams.moveToFirst());
        assertEquals("Rovers", dataHelper.fillTeamFromCursor(teams).getName());
        teams.close();

        // An empty search term must still return the inserted match.
        Cursor matches = dataHelper.getSearchMatchCursor("");
        assertTrue(matches.moveToFirst());
        Match read = dataHelper.fillMatchFromCursor(matches);
        assertEquals("United", read.getOpponent());
        assertEquals(601, read.getIdTeam());
        matches.close();
    }

    @Test
    public void matchRemindersAreArmedAtStart() throws Exception {
        Team team = new Team();
        team.set_id(602);
        team.setName("Rovers");
        // The team and the event are stored before the match, because the reminder text asserted
        // below contains their names.
        dataHelper.insertTeam(team);
        Event event = new Event();
        event.set_id(802);
        event.setName("Spring Cup");
        dataHelper.insertEvents(event);
        Match match = new Match();
        match.set_id(702);
        match.setIdTeam(602);
        match.setIdCompetition(802);
        match.setOpponent("United");
        match.setAlarm(true);
        match.setAlarmDate("2030-05-01 17:00");
        dataHelper.insertMatch(match);

        // Only one stored match has its alarm flag set, so exactly one row is expected.
        Cursor alarms = dataHelper.getAlarmMatchsCursor();
        assertEquals(1, alarms.getCount());
        alarms.close();

        // restoreAlarms is private, so it is reached by reflection and invoked on the running
        // application instance.
        Method restore = FootballTrackerApplication.class.getDeclaredMethod("restoreAlarms");
        restore.setAccessible(true);
        restore.invoke(FootballTrackerApplication.getApp());

        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The trigger time must equal the alarm date as parsed by Utils.stringToCalendar.
        assertEquals(Utils.stringToCalendar("2030-05-01 17:00").getTimeInMillis(), scheduled.get(0).getTriggerAtMs());
        Intent intent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        // The default of 0 makes a missing match id fail the assertion.
        assertEquals(702, intent.getLongExtra("EXTRA_ID_MATCH", 0));
        String text = intent.getStringExtra("EXTRA_ALARM_TEXT");
        assertNotNull(text);
        assertTrue(text.contains("Rovers") && text.contains("United") && text.contains("Spring Cup"));
    }
}
