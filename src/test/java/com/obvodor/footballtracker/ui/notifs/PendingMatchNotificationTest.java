/*
 * Taps the notification of a match that only the stub server holds and checks that the app fetches
 * the match before opening it. The event, both teams, the match and a match notification are
 * stored on the server, and the main activity with LOAD_HISTORY then brings only the notification
 * into the local database. After the only row is tapped, the test waits for an activity start. It
 * then checks that the match screen shows both team names and that the home team and the event are
 * now stored locally. settle moves the main looper on in steps of 100 ms, for up to 15 s of real
 * time.
 */
package com.obvodor.footballtracker.ui.notifs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Tapping the notification of a match that the local database does not hold: the match is fetched
 * from the server, its team and event are stored, and the match screen opens.
 */
public class PendingMatchNotificationTest extends AppTest {

    /**
     * Match notifications are stored with type 1, and the local lookup passes the same type.
     */
    private static final int MATCH = 1;

    private static void settle(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void tapOnPendingMatchFetchesItAndOpensMatch() {
        Player me = logAppIn(registerUser(null, "Leo", "Sanz", 0));
        long event = server().store().insert("events", JsonNodeFactory.instance.objectNode().put("name", "Harbour League"));
        long home = server().store().insert("teams", JsonNodeFactory.instance.objectNode().put("name", "Gulls"));
        long away = server().store().insert("teams", JsonNodeFactory.instance.objectNode().put("name", "Herons"));
        // The match links the home and away teams and uses the event's id as its id_competition.
        long match = server().store().insert("matches", JsonNodeFactory.instance.objectNode()
                .put("id_team", home).put("id_opponent", away).put("id_competition", event)
                .put("date", "2030-06-01 18:00:00"));
        long notification = server().store().insert("notifications", JsonNodeFactory.instance.objectNode()
                .put("id_player", me.get_id()).put("type", MATCH).put("status", 0).put("id_element", match)
                .put("message", "Gulls - Herons").put("read", false).put("date", "2030-05-02 10:00:00"));
        DataHelper db = new DataHelper(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                .putExtra("com.obvodor.footballtracker.LOAD_HISTORY", true)).setup();
        settle(() -> db.getNotificationById(notification, MATCH) != null);
        // This precondition makes the tap below go down the fetch path, because loading the
        // history brought the notification but not the match.
        assertNull(db.getMatchById(match));

        NotifCompatActivity screen = Robolectric.buildActivity(NotifCompatActivity.class).setup().get();
        settle(() -> screen.findViewById(android.R.id.list) != null
                && ((ListView) screen.findViewById(android.R.id.list)).getChildCount() == 1);
        ListView list = screen.findViewById(android.R.id.list);
        View row = list.getChildAt(0);
        // The single row sits at position 0, and its item id is the notification id.
        list.performItemClick(row, 0, notification);

        // The match screen only starts after the fetch, so the test waits for a recorded start;
        // peek leaves that start in the queue for next to use.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MatchCompatActivity opened = next(MatchCompatActivity.class);
        settle(() -> texts(opened.getWindow().getDecorView()).contains("Herons"));
        assertTrue(texts(opened.getWindow().getDecorView()).contains("Gulls"));
        // The home team and the event now exist in the local database under their server ids, with
        // the names they have on the server.
        assertEquals("Gulls", db.getTeamById(home).getName());
        assertEquals("Harbour League", db.getEventById(event).getName());
    }
}
