/*
 * Checks a league match from line-ups through refereeing to the league table. The test creates a
 * league of two teams with three players, generates the schedule and takes its first match. On the
 * match screen, the line-up form marks who played, and the line-ups are stored while the match
 * stays unplayed. The referee screen then starts its stopwatch and adds two home goals through the
 * three-step event pager in homeGoal. Saving ends the match, and the stored match and the league
 * table are then checked.
 */
package com.obvodor.footballtracker.ui.competitions;

import static com.obvodor.footballtracker.ui.matches.MatchAppTest.find;
import static com.obvodor.footballtracker.ui.matches.MatchFactsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.TableItem;
import com.obvodor.footballtracker.ui.matches.MatchAddLineUpsFragment;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.ui.matches.MatchFactsTest;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventActivity;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventStepOneFragment;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventStepThreeFragment;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventStepTwoFragment;
import com.obvodor.footballtracker.ui.matches.arbitrate.ArbitrateMatchActivity;
import com.obvodor.footballtracker.ui.matches.arbitrate.ArbitrateMatchTest;

import org.junit.Test;

import java.util.HashMap;

/**
 * A league match given its line-ups before kick-off, then refereed: two goals added on the referee
 * screen, the match ended there and counted in the league's table.
 */
public class RefereedMatchTest extends CompetitionTestBase {

    /**
     * Each name becomes a player with surname "Test" on the team with that name; blockingFirst
     * waits for the server's answer, so all players exist before the schedule and the line-up form
     * are loaded.
     */
    private void addPlayers(String team, String... names) {
        for (String name : names) {
            HashMap<String, Object> player = new HashMap<>();
            player.put("name", name);
            player.put("surname", "Test");
            apiService().addPlayerToTeam(auth(teamId(team)).getAuthenticationMap(player)).blockingFirst();
        }
    }

    /** A home goal of the player, added with the referee screen's event button. */
    private static void homeGoal(ArbitrateMatchActivity referee, String player) {
        // The event pager runs team, then player, then event type; each step waits until the pager
        // has moved on and the next fragment exists, because touching its view earlier would find
        // nothing.
        referee.findViewById(R.id.add_event_image_view).performClick();
        AddMatchEventActivity add = next(AddMatchEventActivity.class);
        ViewPager steps = add.findViewById(R.id.pager);
        find(add, AddMatchEventStepOneFragment.class).getView().findViewById(R.id.home_team_container).performClick();
        pass(1000);
        waitFor(() -> steps.getCurrentItem() == 1 && find(add, AddMatchEventStepTwoFragment.class) != null);
        row(find(add, AddMatchEventStepTwoFragment.class).getView().findViewById(R.id.match_event_players_recycler_view), player).performClick();
        pass(1000);
        waitFor(() -> steps.getCurrentItem() == 2);
        row(find(add, AddMatchEventStepThreeFragment.class).getView().findViewById(R.id.type_match_event_grid), "Goals").performClick();
        pass(1000);
        // Choosing "Goals" makes the pager activity finish itself, and only then does its result
        // intent exist.
        waitFor(add::isFinishing);
        // Robolectric does not carry the finished activity's result back by itself, so the referee
        // screen receives it here as if the pager had returned RESULT_OK.
        shadowOf(referee).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void refereedMatchIsPlayedAndCountedInTable() {
        logInOrganiser();
        // The league's id is reused as a suffix for the club name, which keeps team names unique
        // between runs.
        long league = wizardCompetition(organiserEvent(), "Refereed league", "Football", 0, "League", 0, 0).path("_id").asLong();
        String club = "Club" + league;
        // The two sample teams are named with the club prefix and the suffixes " 1" and " 2";
        // teamId later finds the home side by that name.
        addSampleTeams(league, 2, club);
        addPlayers(club + " 1", "Gil", "Hugo");
        addPlayers(club + " 2", "Ivan");
        // The schedule is generated only after the players exist, and with two teams the first
        // match pairs club 1 at home against club 2.
        apiService().generateSchedule(auth(league).getAuthenticationMap(new HashMap<>())).blockingFirst();
        long match = matchesOf(league).get(0).path("_id").asLong();

        MatchCompatActivity screen = MatchFactsTest.openSettled(match);
        View lineUp = MatchFactsTest.openLineUpForm(screen);
        // Gil and Hugo play for the home side and Ivan for the away side; only the ticked players
        // are offered in the goal pager later.
        row(lineUp.findViewById(R.id.home_players), "Gil").findViewById(R.id.played_checkbox).performClick();
        row(lineUp.findViewById(R.id.home_players), "Hugo").findViewById(R.id.played_checkbox).performClick();
        row(lineUp.findViewById(R.id.away_players), "Ivan").findViewById(R.id.played_checkbox).performClick();
        lineUp.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> stored("matches", match).has("playerFacts") && find(screen, MatchAddLineUpsFragment.class) == null);
        // Saving line-ups stores playerFacts but must not yet mark the match as played.
        assertFalse(stored("matches", match).path("played").asBoolean());
        waitFor(() -> screen.findViewById(R.id.fab_arbitrate).isShown());

        screen.findViewById(R.id.fab_arbitrate).performClick();
        ArbitrateMatchActivity referee = next(ArbitrateMatchActivity.class);
        // The stopwatch must run before the add-event button shows, so the test waits for that
        // button after starting it.
        ArbitrateMatchTest.startStopwatch(referee);
        waitFor(() -> referee.findViewById(R.id.add_event_image_view).isShown());
        shadowOf(referee.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        homeGoal(referee, "Gil");
        homeGoal(referee, "Hugo");
        waitFor(() -> ((TextView) referee.findViewById(R.id.home_team_score_text_view)).getText().toString().equals("2"));
        // The regex "0*" matches an empty or all-zero text, so this wait ends once the stopwatch
        // shows elapsed seconds.
        waitFor(() -> !((TextView) referee.findViewById(R.id.stopwatch_seconds_text_view)).getText().toString().matches("0*"));
        // Saving on the referee screen ends the match, and the screen finishes once the server has
        // taken it.
        referee.findViewById(R.id.save_button).performClick();
        waitFor(referee::isFinishing);

        assertTrue(stored("matches", match).path("played").asBoolean());
        TableItem home = competition(league).getTable().get(0).getItems().stream()
                .filter(row -> row.getIdTeam() == teamId(club + " 1")).findFirst().get();
        // A 2-0 home win is worth 3 points; the zero tolerance compares the points as a floating
        // value.
        assertEquals(3, home.getPoints(), 0);
        // The two goals by Gil and Hugo give 2 goals for the home row of the table's first group.
        assertEquals(2, home.getGf());
    }
}
