/*
 * Tests the notifications screen against two team invitations stored on the stub server. Before
 * each test the main activity is started with LOAD_HISTORY, which copies the server history into
 * the local database that is read through DataHelper. The notification screen then opens and the
 * setup waits until its list shows both rows. The tests then check the row texts, what a tap does
 * locally and on the server, the accept and reject answers, and what happens on an accept when the
 * server is down. settle moves the main looper's clock on in steps of 100 ms, for up to 15 s of
 * real time.
 */
package com.obvodor.footballtracker.ui.notifs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvodor.footballtracker.AppRunner;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The notifications screen: the list of what the history brought, a tap that marks a row read and
 * opens its team, and the accept / reject answers to team invitations.
 */
public class NotificationsTest extends AppTest {

    /**
     * Team invitations are stored with type 2, and local lookups pass the same type.
     */
    private static final int TEAM = 2;

    private Player me;
    private long team;
    private long invitation;
    private long secondInvitation;
    private DataHelper dataHelper;
    private NotifCompatActivity screen;
    private ListView list;

    private static void settle(BooleanSupplier condition) {
        // The deadline uses wall-clock time, while idleFor moves on Robolectric's clock, so a
        // condition that is never met still ends the test with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Each invitation starts unread and pending (status 0), points at the team through id_element,
     * and carries the team name as its message.
     */
    private long invite(long team, String name, String date) {
        return server().store().insert("notifications", JsonNodeFactory.instance.objectNode()
                .put("id_player", me.get_id()).put("type", TEAM).put("status", 0).put("id_element", team)
                .put("message", name).put("read", false).put("date", date));
    }

    @Before
    public void loadHistoryAndOpenNotifications() {
        me = logAppIn(registerUser(null, "Pau", "Gil", 0));
        team = server().store().insert("teams", JsonNodeFactory.instance.objectNode().put("name", "Harriers"));
        long other = server().store().insert("teams", JsonNodeFactory.instance.objectNode().put("name", "Comets"));
        invitation = invite(team, "Harriers", "2030-05-02 10:00:00");
        secondInvitation = invite(other, "Comets", "2030-05-01 10:00:00");
        dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                .putExtra("com.obvodor.footballtracker.LOAD_HISTORY", true)).setup();
        // Only the second invitation is waited for before the list is opened.
        settle(() -> dataHelper.getNotificationById(secondInvitation, TEAM) != null);

        screen = Robolectric.buildActivity(NotifCompatActivity.class).setup().get();
        // The list view may not exist yet, hence the null check before counting its two rows.
        settle(() -> screen.findViewById(android.R.id.list) != null
                && ((ListView) screen.findViewById(android.R.id.list)).getChildCount() == 2);
        list = screen.findViewById(android.R.id.list);
    }

    /**
     * A row is found by the adapter's item id, which is the notification id. Child index and
     * adapter position are taken as equal here, which holds while both rows fit on screen.
     */
    private View row(long id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void listShowsInvitationsAndTapReadsAndOpensTeam() {
        String shown = texts(list);
        // Each row shows the invitation text formatted with the team's name.
        assertTrue(shown, shown.contains(screen.getString(R.string.notif_player_invited_team, "Harriers")));
        assertTrue(shown, shown.contains(screen.getString(R.string.notif_player_invited_team, "Comets")));

        View first = row(invitation);
        list.performItemClick(first, list.indexOfChild(first), invitation);

        // The local copy is marked read as soon as the row is tapped, while the server update is
        // waited for.
        assertTrue(dataHelper.getNotificationById(invitation, TEAM).isRead());
        waitFor(() -> server().store().get("notifications", invitation).path("read").asBoolean());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap opens the team's screen with the invitation's team id. The default of 0 makes a
        // missing extra fail the assertion.
        assertEquals(team, open.getLongExtra("com.obvodor.footballtracker.ID_TEAM", 0));
    }

    @Test
    public void acceptJoinsTeamAndRejectRefuses() {
        row(invitation).findViewById(R.id.accept_notif_button).performClick();
        // Accepting sets the local status to 2 and adds the user to the team on the server.
        settle(() -> dataHelper.getNotificationById(invitation, TEAM).getStatus() == 2);
        assertTrue(server().store().isRelated("member", team, me.get_id()));

        row(secondInvitation).findViewById(R.id.cancel_notif_button).performClick();
        // Rejecting sets the status to 1, both in the local copy and on the server.
        settle(() -> dataHelper.getNotificationById(secondInvitation, TEAM).getStatus() == 1);
        assertEquals(1, server().store().get("notifications", secondInvitation).path("status").asInt());
    }

    /** With the server unreachable, an accept is reported and the invitation stays pending. */
    @Test
    public void acceptWithServerDownShowsError() throws IOException {
        // The port is saved so that the stub server can be started again on the same address in
        // the finally block for the tests that follow.
        int port = URI.create(server().url()).getPort();
        server().stop();
        try {
            row(invitation).findViewById(R.id.accept_notif_button).performClick();
            waitFor(() -> screen.getString(R.string.error_generic).equals(ShadowToast.getTextOfLatestToast()));
            // With the request failing, the local invitation stays pending at status 0.
            assertEquals(0, dataHelper.getNotificationById(invitation, TEAM).getStatus());
        } finally {
            AppRunner.server = StubServer.start(port);
        }
    }
}
