package com.obvodor.footballtracker.ui.matches.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.matches.MatchAppTest;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Refereeing a match with the stopwatch from the match screen, then saving it as finished.
 */
public class ArbitrateMatchTest extends MatchAppTest {

    /** Starts the referee screen's stopwatch: the system's part is the service it binds to and starts. */
    public static void startStopwatch(ArbitrateMatchActivity referee) {
        ArbitrateMatchService service = Robolectric.buildService(ArbitrateMatchService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(referee, ArbitrateMatchService.class), service.onBind(null));
        referee.findViewById(R.id.play_pause_button).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"ACTION_START_FOREGROUND_SERVICE".equals(start.getAction())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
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
        assertEquals("Pumas", ((TextView) referee.findViewById(R.id.home_team_name_text_view)).getText().toString());

        startStopwatch(referee);
        later();
        later();
        TextView seconds = referee.findViewById(R.id.stopwatch_seconds_text_view);
        waitFor(() -> !seconds.getText().toString().matches("0*"));

        referee.findViewById(R.id.save_button).performClick();
        waitFor(() -> server().store().get("matches", id).path("statusMatch").asInt() == 1);
        waitFor(referee::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(referee).getResultCode());
    }
}
