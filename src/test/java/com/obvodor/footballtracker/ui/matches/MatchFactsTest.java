package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Line-ups and player stats of a match, entered by its owner, stored on the server and shown in
 * the Line-ups and Facts tabs.
 */
public class MatchFactsTest extends MatchAppTest {

    /** The row of a list whose texts contain the given text, after laying the list out. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void lineUpIsStoredAndShown() {
        long me = logIn("Ana");
        long home = storeTeam(me, "Robles", "Hugo", "Leo");
        long away = storeTeam(me, "Pinos", "Mario");
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openMatch(id);
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        waitFor(() -> find(screen, MatchLineUpFragment.class) != null);
        find(screen, MatchLineUpFragment.class).getView().findViewById(R.id.add_lineup_button).performClick();

        waitFor(() -> find(screen, MatchAddLineUpsFragment.class) != null);
        View form = find(screen, MatchAddLineUpsFragment.class).getView();
        row(form.findViewById(R.id.home_players), "Hugo").findViewById(R.id.played_checkbox).performClick();
        View leo = row(form.findViewById(R.id.home_players), "Leo");
        leo.findViewById(R.id.played_checkbox).performClick();
        leo.findViewById(R.id.match_player_first_team_image_view).performClick();
        row(form.findViewById(R.id.away_players), "Mario").findViewById(R.id.played_checkbox).performClick();
        form.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().get("matches", id).has("playerFacts"));
        JsonNode facts = server().store().get("matches", id).path("playerFacts");
        assertEquals(1, facts.path(String.valueOf(playerId("Hugo"))).path("lineup").asInt());
        assertEquals(2, facts.path(String.valueOf(playerId("Leo"))).path("lineup").asInt());
        assertEquals(away, facts.path(String.valueOf(playerId("Mario"))).path("id_team").asLong());

        waitFor(() -> find(screen, MatchAddLineUpsFragment.class) == null);
        waitFor(() -> find(screen, MatchLineUpFragment.class) != null
                && texts(find(screen, MatchLineUpFragment.class).getView()).contains("Mario Test"));
        View lineUp = find(screen, MatchLineUpFragment.class).getView();
        assertTrue(texts(lineUp.findViewById(R.id.home_team_container)).contains("Hugo Test"));
        assertTrue(texts(lineUp.findViewById(R.id.home_subs_container)).contains("Leo Test"));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playerStatsAreStoredAndShown() {
        long me = logIn("Bea");
        long home = storeTeam(me, "Olmos", "Nico");
        long away = storeTeam(me, "Cedros", "Pepe");
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openMatch(id);
        find(screen, MatchFactsFragment.class).getView().findViewById(R.id.add_stats_button).performClick();

        waitFor(() -> find(screen, MatchAddFactsFragment.class) != null);
        View form = find(screen, MatchAddFactsFragment.class).getView();
        View nico = row(form.findViewById(R.id.home_players), "Nico");
        nico.findViewById(R.id.played_checkbox).performClick();
        nico.findViewById(R.id.match_player_first_team_image_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView stats = dialog.findViewById(R.id.facts_recyclerview);
        ((EditText) row(stats, "Goals").findViewById(R.id.fact_value_edit_text)).setText("2");
        dialog.findViewById(R.id.confirm_button).performClick();
        form.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().get("matches", id).has("playerFacts"));
        JsonNode nicoFacts = server().store().get("matches", id).path("playerFacts").path(String.valueOf(playerId("Nico")));
        assertEquals(2, nicoFacts.path("stats").path("1").asInt());
        assertEquals(home, nicoFacts.path("id_team").asLong());

        waitFor(() -> find(screen, MatchAddFactsFragment.class) == null);
        waitFor(() -> texts(find(screen, MatchFactsFragment.class).getView().findViewById(R.id.home_team_container)).contains("Nico"));
    }

    @Test
    public void playerVotesMvp() {
        long me = logIn("Carla");
        long home = storeTeam(me, "Sauces", "Nico");
        long away = storeTeam(me, "Hayas", "Pepe");
        server().store().relate("member", home, me);
        long id = storeMatch(me, home, away);
        ObjectNode facts = server().store().get("matches", id).put("played", true).putObject("playerFacts");
        facts.putObject(String.valueOf(me)).put("id_team", home).put("lineup", 1);
        facts.putObject(String.valueOf(playerId("Pepe"))).put("id_team", away).put("lineup", 1);
        MatchCompatActivity screen = Robolectric.buildActivity(MatchCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MatchCompatActivity.class).putExtra("com.obvodor.footballtracker.ID_MATCH", id)).setup().get();
        // a device lays the screen out before the match arrives
        later();
        TextView vote = screen.findViewById(R.id.vote_mvp_button);
        waitFor(vote::isShown);
        vote.performClick();

        waitFor(() -> find(screen, MatchMvpDialogFragment.class) != null);
        View dialog = find(screen, MatchMvpDialogFragment.class).getView();
        row(dialog.findViewById(R.id.recycler_view), "Pepe").findViewById(R.id.mvp_state_check_box).performClick();
        dialog.findViewById(R.id.mvp_done_button).performClick();

        waitFor(() -> server().store().get("matches", id).has("mvpVotes"));
        assertEquals(playerId("Pepe"), server().store().get("matches", id).path("mvpVotes").path(String.valueOf(me)).asLong());
        waitFor(() -> vote.getText().toString().equals(screen.getString(R.string.voted_mvp_button)));
    }
}
