/*
 * Seeds the server with a team and an event owned by the logged-in player, a match of that team
 * against a second team, and a notification for the player, then opens main with the history flag.
 * The history download is treated as finished once the notification is in the local database. One
 * test reads every seeded row back from the local database. The other opens each drawer section in
 * turn and waits until the shown fragment has the expected class and its views contain the
 * expected text.
 */
package com.obvodor.footballtracker.ui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.events.ListEventsFragment;
import com.obvodor.footballtracker.ui.ftlive.ListFtLiveFragment;
import com.obvodor.footballtracker.ui.matches.ListMatchesFragment;
import com.obvodor.footballtracker.ui.payments.PlansFragment;
import com.obvodor.footballtracker.ui.player.PlayerFragment;
import com.obvodor.footballtracker.ui.settings.SettingsFragment;
import com.obvodor.footballtracker.ui.teams.ListTeamsFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen after log-in: the history download into the local database, and the drawer
 * sections, each listing what the local database or the server holds.
 */
public class MainScreenTest extends AppTest {

    /**
     * Ids of the rows seeded before each test, kept for the local lookups and the drawer checks.
     */
    private Player me;
    private long team;
    private long event;
    private long match;
    private long notification;

    /**
     * A fresh empty JSON object, so the seed rows can be built by chained put calls.
     */
    private static ObjectNode object() {
        return JsonNodeFactory.instance.objectNode();
    }

    /**
     * Polls the condition, running the main looper 100 ms at a time; fails after 15 seconds of
     * real clock time.
     */
    private static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Before
    public void storeHistory() {
        me = logAppIn(registerUser(null, "Luca", "Neri", 0));
        team = server().store().insert("teams", object().put("name", "Lions").put("owner", me.get_id()));
        event = server().store().insert("events", object().put("name", "Autumn League").put("owner", me.get_id()));
        long away = server().store().insert("teams", object().put("name", "Tigers"));
        match = server().store().insert("matches", object().put("id_team", team).put("id_opponent", away)
                .put("id_competition", event).put("date", "2030-06-01 10:00:00").put("statusMatch", 1).put("owner", me.get_id()));
        // The local lookups ask for this notification with the same type value it is stored with
        // here.
        notification = server().store().insert("notifications", object().put("id_player", me.get_id()).put("type", 4)
                .put("status", 0).put("message", "Ada").put("read", false).put("date", "2030-05-01 10:00"));
    }

    private MainCompatActivity openMainWithHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                .putExtra("com.obvodor.footballtracker.LOAD_HISTORY", true);
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class, intent).setup().get();
        DataHelper dataHelper = new DataHelper(main);
        // The other rows are read afterwards without waiting, so this test expects them to be
        // stored by the time the notification is.
        settle(() -> dataHelper.getNotificationById(notification, 4) != null);
        return main;
    }

    @Test
    public void historyAfterLogInFillsLocalDatabase() {
        openMainWithHistory();
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        assertEquals("Lions", dataHelper.getTeamById(team).getName());
        assertEquals("Autumn League", dataHelper.getEventById(event).getName());
        // The match's opponent is stored locally as the away team's name, not its id.
        assertEquals("Tigers", dataHelper.getMatchById(match).getOpponent());
        assertEquals("Ada", dataHelper.getNotificationById(notification, 4).getMessage());
        // The seeded unread notification must count as pending.
        assertTrue(dataHelper.hasPendingNotifications());
    }

    @Test
    public void drawerSectionsListWhatIsStored() {
        MainCompatActivity main = openMainWithHistory();
        NavigationView drawer = main.findViewById(R.id.left_drawer);
        // Each row holds a drawer item id, the fragment class that item must show, and a text that
        // must appear in its views; the settings row expects the version label followed by " 1.0".
        Object[][] sections = {
                {R.id.matches, ListMatchesFragment.class, "Tigers"},
                {R.id.teams, ListTeamsFragment.class, "Lions"},
                {R.id.competitions, ListEventsFragment.class, "Autumn League"},
                {R.id.ftlive, ListFtLiveFragment.class, "Autumn League"},
                {R.id.plans, PlansFragment.class, "€10/month"},
                {R.id.settings, SettingsFragment.class, main.getString(R.string.version) + " 1.0"},
                {androidx.appcompat.R.id.home, PlayerFragment.class, "Luca Neri"}};
        for (Object[] section : sections) {
            // The item must be visible in the drawer before it is triggered.
            assertTrue(drawer.getMenu().findItem((int) section[0]).isVisible());
            drawer.getMenu().performIdentifierAction((int) section[0], 0);
            settle(() -> {
                // The test relies on main showing each section fragment under a tag equal to its
                // own class name.
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(MainCompatActivity.class.getName());
                return fragment.getClass() == section[1] && fragment.getView() != null
                        && texts(fragment.getView()).contains((String) section[2]);
            });
        }
    }
}
