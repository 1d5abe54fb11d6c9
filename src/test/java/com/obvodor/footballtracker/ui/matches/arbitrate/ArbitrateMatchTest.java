/*
 * Drives the referee screen that opens from the match screen's arbitrate button: its stopwatch,
 * saving the match, and reopening from the stopwatch's notification. Robolectric records service
 * starts and bindings without running them, so startStopwatch builds the service itself and
 * registers its binder for the referee screen. The deliver helper passes recorded start intents to
 * onStartCommand by hand. The second test pauses the clock, closes the screen, reopens it through
 * the notification's full-screen intent, adds a card with AddMatchEventTest.yellowCard, and then
 * resumes the clock.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.matches.MatchAppTest;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Refereeing a match with the stopwatch from the match screen, then saving it as finished.
 */
public class ArbitrateMatchTest extends MatchAppTest {

    /** Starts the referee screen's stopwatch: the system's part is the service it binds to and starts. */
    public static ArbitrateMatchService startStopwatch(ArbitrateMatchActivity referee) {
        // This single service instance receives both the binding and every start delivered below.
        ArbitrateMatchService service = Robolectric.buildService(ArbitrateMatchService.class).create().get();
        // Any bindService call for this component from the activity now connects to this service's
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(referee, ArbitrateMatchService.class), service.onBind(null));
        referee.findViewById(R.id.play_pause_button).performClick();
        // Tapping play only records a start request, so it is handed to the service here.
        deliver(service, "ACTION_START_FOREGROUND_SERVICE");
        return service;
    }

    /** Hands the service the next start request of the given action, as the system would. */
    private static void deliver(ArbitrateMatchService service, String action) {
        // getNextStartedService takes the next recorded start out of the queue, so starts of other
        // actions are used up and skipped until the wanted one comes.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!action.equals(start.getAction())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The flags are 0 and the start id is 1.
        service.onStartCommand(start, 0, 1);
    }

    @Test
    public void stopwatchRunsAndSaveFinishesMatch() {
        long me = logIn("Teo");
        long home = storeTeam(me, "Pumas", "Abel");
        long away = storeTeam(me, "Osos", "Berta");
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openMatch(id);
        waitFor(() -> screen.findViewById(R.id.fab_arbitrate).isShown());
        screen.findViewById(R.id.fab_arbitrate).performClick();
        ArbitrateMatchActivity referee = next(ArbitrateMatchActivity.class);
        // The referee screen shows the home team's name, which was taken from the stored match.
        assertEquals("Pumas", ((TextView) referee.findViewById(R.id.home_team_name_text_view)).getText().toString());

        startStopwatch(referee);
        later();
        later();
        TextView seconds = referee.findViewById(R.id.stopwatch_seconds_text_view);
        // The pattern "0*" matches an empty text or all zeros, so the wait ends once the seconds
        // show a non-zero value, meaning the clock has ticked.
        waitFor(() -> !seconds.getText().toString().matches("0*"));

        referee.findViewById(R.id.save_button).performClick();
        // Saving is expected to mark the match on the server with statusMatch 1 before the screen
        // closes with RESULT_OK.
        waitFor(() -> server().store().get("matches", id).path("statusMatch").asInt() == 1);
        waitFor(referee::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(referee).getResultCode());
    }

    @Test
    public void pausedStopwatchReopenedFromItsNotificationShowsHalfAndTakesCard() throws Exception {
        long me = logIn("Ciro");
        long home = storeTeam(me, "Lobos", "Dario");
        long id = storeMatch(me, home, storeTeam(me, "Zorros", "Elio"));
        MatchCompatActivity screen = openMatch(id);
        waitFor(() -> screen.findViewById(R.id.fab_arbitrate).isShown());
        screen.findViewById(R.id.fab_arbitrate).performClick();
        ArbitrateMatchActivity referee = next(ArbitrateMatchActivity.class);
        ArbitrateMatchService service = startStopwatch(referee);
        TextView clock = referee.findViewById(R.id.stopwatch_seconds_text_view);
        waitFor(() -> !clock.getText().toString().matches("0*"));
        // once the service runs, the screen sends it Pause and Resume as actions
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Listing the service as running makes the next tap on play/pause count as a pause sent to
        // the running service.
        running.service = new ComponentName(referee, ArbitrateMatchService.class);
        shadowOf(referee.getSystemService(ActivityManager.class)).setServices(List.of(running));
        referee.findViewById(R.id.play_pause_button).performClick();
        deliver(service, "ACTION_PAUSE");
        // Closing the screen means the notification has to bring up a new ArbitrateMatchActivity.
        referee.finish();

        // The foreground notification's full-screen PendingIntent is fired just as the system
        // would fire it, and next picks up the activity it starts.
        shadowOf(service).getLastForegroundNotification().fullScreenIntent.send();
        ArbitrateMatchActivity reopened = next(ArbitrateMatchActivity.class);
        TextView status = reopened.findViewById(R.id.match_status_text_view);
        TextView playPause = reopened.findViewById(R.id.play_pause_button);
        TextView seconds = reopened.findViewById(R.id.stopwatch_seconds_text_view);
        // The reopened screen shows the paused state: the button offers "Resume" and the clock
        // keeps a non-zero time.
        waitFor(() -> "Resume".contentEquals(playPause.getText()) && !seconds.getText().toString().matches("0*"));
        assertEquals("First half", status.getText().toString());
        assertTrue(reopened.findViewById(R.id.add_event_image_view).isShown());
        reopened.findViewById(R.id.add_event_image_view).performClick();
        AddMatchEventTest.yellowCard(reopened, "Dario");
        waitFor(() -> server().store().all("matchEvents").stream()
                .anyMatch(e -> e.path("id_match").asLong() == id && e.path("type").asInt() == 4));

        // The paused time is saved so that the wait after resuming can see the clock move past it.
        String paused = seconds.getText().toString();
        playPause.performClick();
        deliver(service, "ACTION_PLAY");
        waitFor(() -> !seconds.getText().toString().equals(paused));
        assertEquals("Pause", playPause.getText().toString());
    }
}
