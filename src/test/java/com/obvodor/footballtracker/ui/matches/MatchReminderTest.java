/*
 * Plays a match reminder going off by handing OnAlarmReceiver its broadcast directly. A match
 * stored on the server is copied into the local database with its alarm on before the broadcast.
 * Afterwards the test checks that the local alarm flag was cleared, follows the posted
 * notification's content intent to the match screen, and waits for both team names in the header.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.OnAlarmReceiver;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Match;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A match reminder going off: its notification, tapped, opens the match.
 */
public class MatchReminderTest extends MatchAppTest {

    @Test
    public void tappedReminderOpensMatch() throws Exception {
        long me = logIn("Irene");
        long id = storeMatch(me, "Cipreses", "Tejos", 1).path("_id").asLong();
        Context context = RuntimeEnvironment.getApplication();
        // The server's JSON node is mapped onto the model, so the local row has the same id that
        // the broadcast's EXTRA_ID_MATCH names.
        Match match = new ObjectMapper().treeToValue(server().store().get("matches", id), Match.class);
        match.setAlarm(true);
        match.setAlarmDate("2030-05-04 17:30:00");
        DataHelper dataHelper = new DataHelper(context);
        dataHelper.insertMatch(match);

        // the system's part: AlarmManager delivers the broadcast that createAlarm set
        new OnAlarmReceiver().onReceive(context, new Intent(context, OnAlarmReceiver.class)
                .putExtra("EXTRA_ID_MATCH", id).putExtra("EXTRA_ALARM_TEXT", "Cipreses - Tejos 18:30"));

        // Reading the match back from the database shows that the receiver turned the alarm off
        // after it fired.
        assertFalse(dataHelper.getMatchById(id).isAlarm());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MatchCompatActivity.class.getName(), tapped.getComponent().getClassName());
        // Starting the activity from the saved intent does what a tap on the notification would.
        // The home name loads asynchronously, so it is waited for; the guest name is then read at
        // once.
        MatchCompatActivity screen = Robolectric.buildActivity(MatchCompatActivity.class, tapped).setup().get();
        waitFor(() -> ((TextView) screen.findViewById(R.id.home_team_name_text_view)).getText().toString().equals("Cipreses"));
        assertEquals("Tejos", ((TextView) screen.findViewById(R.id.guest_team_name_text_view)).getText().toString());
    }
}
