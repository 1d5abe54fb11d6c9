/*
 * Drives the match screen as its owner. One test waits for the header fields filled from the
 * server's match. It then opens the score form from the facts tab, sets both number pickers,
 * confirms, and checks the stored score, the played flag and the scoreboard. The other test pages
 * to the last tab, writes a summary, and checks that it reaches the server and then the summary
 * web view.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The match screen: header from the server's match, score entry and summary by the owner.
 */
public class MatchScreenTest extends MatchAppTest {

    @Test
    public void ownerSeesMatchAndEntersScore() {
        long me = logIn("Rosa");
        // storeMatch returns the stored node here; its _id is the match id used by the screen and
        // by every store lookup below.
        long id = storeMatch(me, "Rojos", "Azules", 1).path("_id").asLong();
        MatchCompatActivity screen = openMatch(id);
        waitFor(() -> ((TextView) screen.findViewById(R.id.home_team_name_text_view)).getText().toString().equals("Rojos"));
        assertEquals("Azules", ((TextView) screen.findViewById(R.id.guest_team_name_text_view)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.place_text_view)).getText().toString().contains("Campo Norte"));

        find(screen, MatchFactsFragment.class).getView().findViewById(R.id.add_score_button).performClick();
        waitFor(() -> find(screen, MatchAddScoreFragment.class) != null);
        android.view.View form = find(screen, MatchAddScoreFragment.class).getView();
        ((NumberPicker) form.findViewById(R.id.home_score)).setValue(3);
        ((NumberPicker) form.findViewById(R.id.away_score)).setValue(1);
        form.findViewById(R.id.confirm_button).performClick();

        // The score is saved asynchronously, so the store is polled until the home score arrives
        // before the other fields are read.
        waitFor(() -> server().store().get("matches", id).path("scoreLocal").asInt() == 3);
        ObjectNode stored = server().store().get("matches", id);
        assertEquals(1, stored.path("scoreVisitant").asInt());
        assertTrue(stored.path("played").asBoolean());
        waitFor(() -> find(screen, MatchAddScoreFragment.class) == null);
        // The pattern accepts any non-digit separator between 3 and 1, so the check holds whatever
        // exact format the scoreboard uses.
        assertTrue(((TextView) screen.findViewById(R.id.scoreboard_text_view)).getText().toString().matches("3\\D+1"));
    }

    @Test
    public void ownerWritesSummary() {
        long me = logIn("Pablo");
        long id = storeMatch(me, "Verdes", "Negros", 1).path("_id").asLong();
        MatchCompatActivity screen = openMatch(id);
        ViewPager pager = screen.findViewById(R.id.pager);
        // The summary is the pager's last page; getCount() - 1 reaches it however many tabs come
        // before it.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor(() -> find(screen, MatchSummaryFragment.class) != null);
        find(screen, MatchSummaryFragment.class).getView().findViewById(R.id.add_summary_button).performClick();

        waitFor(() -> find(screen, MatchAddSummaryFragment.class) != null);
        android.view.View form = find(screen, MatchAddSummaryFragment.class).getView();
        ((EditText) form.findViewById(R.id.summary_edit_text)).setText("Gran partido bajo la lluvia");
        form.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().get("matches", id).path("comments").asText().equals("Gran partido bajo la lluvia"));
        waitFor(() -> find(screen, MatchAddSummaryFragment.class) == null);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // The fragment may be missing while the pager rebuilds, so the check tolerates null. It
        // passes only once the web view's last loaded data contains the summary text.
        waitFor(() -> {
            MatchSummaryFragment summary = find(screen, MatchSummaryFragment.class);
            ShadowWebView.LoadDataWithBaseURL shown = summary == null ? null
                    : shadowOf((WebView) summary.getView().findViewById(R.id.web_match_summary)).getLastLoadDataWithBaseURL();
            return shown != null && shown.data.contains("Gran partido");
        });
    }
}
