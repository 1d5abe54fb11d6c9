/*
 * Checks the statistics screen against two played matches of the logged-in player's teams, one won
 * by the first team and one lost by the second, both played against a rival's team. All teams
 * together must give two appearances, one win and one loss. Choosing the first team in the spinner
 * must narrow the counts to that team alone.
 */
package com.obvodor.footballtracker.ui.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;

/**
 * The own statistics opened from the home's menu, for all teams and for one team.
 */
public class StatsTest extends PlayerAreaTest {

    /**
     * Reads a view's current text as a plain string so it can be compared with string literals.
     */
    private static String text(StatsActivity stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }

    @Test
    public void statsShowOwnResultsFilteredByTeam() {
        RegisterInfo me = register("sara.stats@example.org", "Sara", "Lopes", 1);
        long first = insertTeam(me, "Northside");
        long second = insertTeam(me, "Southside");
        RegisterInfo rival = register("rival.stats@example.org", "Tom", "Hart", 1);
        long other = insertTeam(rival, "Eastside");
        // The assertions below show how these two results count: the first team won this match and
        // the second team lost the next one, giving 2 appearances, 1 win and 1 loss over all
        // teams.
        storePlayedMatch(first, other, 2, 0);
        storePlayedMatch(other, second, 1, 0);
        MainCompatActivity main = logIn("sara.stats@example.org");
        DataHelper db = new DataHelper(main);
        // Waits until the teams stored before log-in are present locally before the statistics
        // screen is opened.
        waitFor(() -> db.getTeamById(second) != null);

        shadowOf(main).clickMenuItem(R.id.stats);
        StatsActivity stats = next(StatsActivity.class);
        // The counts are filled in after the screen opens, so the appearance count is polled
        // before the other two are read.
        waitFor(() -> text(stats, R.id.my_apps_text_view).equals("2"));
        assertEquals("1", text(stats, R.id.my_wins_text_view));
        assertEquals("1", text(stats, R.id.my_losses_text_view));

        Spinner teams = stats.findViewById(R.id.my_stats_spinner);
        // The test relies on the spinner's item ids being team ids; it selects the position whose
        // id equals the first team's id.
        for (int i = 0; i < teams.getCount(); i++) {
            if (teams.getItemIdAtPosition(i) == first) teams.setSelection(i);
        }
        // Filtered to the first team, the counts fall to 1 appearance, 1 win and 0 losses.
        waitFor(() -> text(stats, R.id.my_apps_text_view).equals("1"));
        assertEquals("1", text(stats, R.id.my_wins_text_view));
        assertEquals("0", text(stats, R.id.my_losses_text_view));
    }
}
