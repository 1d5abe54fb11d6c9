/*
 * Builds message bundles the way Firebase delivers them and passes them straight to a created
 * messaging service. After each push, the test polls DataHelper until the local row appears,
 * changes or is gone. Notification titles are read back from the shadow NotificationManager. The
 * steps depend on their order: the match is inserted and later deleted, and the team is inserted
 * before its update is pushed.
 */
package com.obvodor.footballtracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.ui.matches.MatchAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages naming a match, a team and a news item, handed to the app's messaging service as
 * Firebase does: the local database follows the operation and the notification is shown.
 */
public class PushMessageTest extends MatchAppTest {

    private static void push(FootballTrackerMessagingService service, String type, String operation, long id) {
        Bundle data = new Bundle();
        data.putString("type", type);
        // The body is a JSON text built by concatenation and carries only the operation and the
        // numeric id. The type string is passed through as it stands.
        data.putString("body", "{\"operation\":\"" + operation + "\",\"_id\":" + id + "}");
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static CharSequence title(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        android.app.Notification notification = shadowOf(manager).getNotification(id);
        // When no notification with this id has been posted, this returns null, and the final wait
        // keeps polling until timeout.
        return notification == null ? null : notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE);
    }

    @Test
    public void pushedMatchTeamAndNewsReachDatabaseAndNotifications() {
        long me = logIn("Pia");
        long match = storeMatch(me, "Cipreses", "Tejos", 1).path("_id").asLong();
        long team = storeTeam(me, "Robles");
        // The news item is written directly into the server's store, so only the push brings it to
        // the app.
        long news = server().store().insert("news", new ObjectMapper().createObjectNode()
                .put("headline", "Derby on Sunday").put("content", "Kick-off at ten.").put("published", 1));
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        FootballTrackerMessagingService service = Robolectric.buildService(FootballTrackerMessagingService.class).create().get();

        push(service, "getMatch/", "insert", match);
        waitFor(() -> dataHelper.getMatchById(match) != null);
        // The match notification is expected under id 4, and the news notification below under id
        // 5.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_match_created_title), title(4));

        push(service, "getTeam/", "insert", team);
        waitFor(() -> dataHelper.getTeamById(team) != null);
        // The server record is renamed before the update push. The push names only the id, so the
        // new name can reach the local database only by fetching from the server.
        server().store().get("teams", team).put("name", "Robles United");
        push(service, "getTeam/", "update", team);
        // getTeamById cannot be null here, because the insert step above was already awaited.
        waitFor(() -> dataHelper.getTeamById(team).getName().equals("Robles United"));

        push(service, "getMatch/", "delete", match);
        waitFor(() -> dataHelper.getMatchById(match) == null);

        push(service, "getNews/", "insert", news);
        waitFor(() -> "Derby on Sunday".equals(String.valueOf(title(5))));
    }
}
