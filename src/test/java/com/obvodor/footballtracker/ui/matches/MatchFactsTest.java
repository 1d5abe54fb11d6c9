package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Line-ups and player stats of a match, entered by its owner, stored on the server and shown in
 * the Line-ups and Facts tabs; a player of the played match voting its MVP.
 */
public class MatchFactsTest extends MatchAppTest {

    /** The row of a list whose texts contain the given text, after laying the list out. */
    public static View row(RecyclerView list, String text) {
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

    /**
     * Opens the match screen and lays it out before the server answers (its calls wait for the
     * server's lock), as a device does: the first answer's MatchUpdateEvent reaches the tabs.
     */
    static MatchCompatActivity openLaidOut(long idMatch) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCompatActivity.class)
                .putExtra("com.obvodor.footballtracker.ID_MATCH", idMatch);
        MatchCompatActivity activity;
        synchronized (server()) {
            activity = Robolectric.buildActivity(MatchCompatActivity.class, intent).setup().get();
            later();
        }
        waitFor(() -> find(activity, MatchFactsFragment.class) != null);
        return activity;
    }

    /** Opens the match screen and lets its rosters arrive, as a user would before editing. */
    public static MatchCompatActivity openSettled(long idMatch) {
        MatchCompatActivity screen = openMatch(idMatch);
        pause(1000);
        return screen;
    }

    /** Opens the match screen's Line-ups tab and its form; returns the form. */
    public static View openLineUpForm(MatchCompatActivity screen) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> find(screen, MatchLineUpFragment.class) != null);
        find(screen, MatchLineUpFragment.class).getView().findViewById(R.id.add_lineup_button).performClick();
        waitFor(() -> find(screen, MatchAddLineUpsFragment.class) != null);
        return find(screen, MatchAddLineUpsFragment.class).getView();
    }

    @Test
    public void lineUpIsStoredAndShown() {
        long me = logIn("Ana");
        long home = storeTeam(me, "Robles", "Ulises", "Valentin");
        long away = storeTeam(me, "Pinos", "Wilfredo");
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openSettled(id);
        View form = openLineUpForm(screen);
        row(form.findViewById(R.id.away_players), "Wilfredo");
        row(form.findViewById(R.id.home_players), "Ulises").findViewById(R.id.played_checkbox).performClick();
        View valentin = row(form.findViewById(R.id.home_players), "Valentin");
        valentin.findViewById(R.id.played_checkbox).performClick();
        valentin.findViewById(R.id.match_player_first_team_image_view).performClick();
        row(form.findViewById(R.id.away_players), "Wilfredo").findViewById(R.id.played_checkbox).performClick();
        form.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().get("matches", id).has("playerFacts"));
        JsonNode facts = server().store().get("matches", id).path("playerFacts");
        assertEquals(1, facts.path(String.valueOf(playerId("Ulises"))).path("lineup").asInt());
        assertEquals(2, facts.path(String.valueOf(playerId("Valentin"))).path("lineup").asInt());
        assertEquals(away, facts.path(String.valueOf(playerId("Wilfredo"))).path("id_team").asLong());

        waitFor(() -> find(screen, MatchAddLineUpsFragment.class) == null);
        // the match is not played yet: once it is reloaded, its owner leaves edit mode to see the line-up
        pause(1000);
        shadowOf(screen).clickMenuItem(R.id.edit_match);
        waitFor(() -> find(screen, MatchLineUpFragment.class) != null
                && texts(find(screen, MatchLineUpFragment.class).getView()).contains("Wilfredo Test"));
        View lineUp = find(screen, MatchLineUpFragment.class).getView();
        assertTrue(texts(lineUp.findViewById(R.id.home_team_container)).contains("Ulises Test"));
        assertTrue(texts(lineUp.findViewById(R.id.home_subs_container)).contains("Valentin Test"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void playerStatsAreStoredAndShown() {
        long me = logIn("Bea");
        long home = storeTeam(me, "Olmos", "Ximena");
        long away = storeTeam(me, "Cedros", "Yago");
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openSettled(id);
        find(screen, MatchFactsFragment.class).getView().findViewById(R.id.add_stats_button).performClick();

        waitFor(() -> find(screen, MatchAddFactsFragment.class) != null);
        View form = find(screen, MatchAddFactsFragment.class).getView();
        row(form.findViewById(R.id.away_players), "Yago");
        View ximena = row(form.findViewById(R.id.home_players), "Ximena");
        ximena.findViewById(R.id.played_checkbox).performClick();
        ximena.findViewById(R.id.match_player_first_team_image_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView stats = dialog.findViewById(R.id.facts_recyclerview);
        ((EditText) shownRow(stats, "Goals").findViewById(R.id.fact_value_edit_text)).setText("2");
        // the dialog shows a few of the stats at a time: scrolling down to the last and back up
        // reuses the Goals row's holder for other stats, which must not write into Goals
        scrollStats(stats, 1);
        assertFalse(texts(stats).contains("Goals"));
        scrollStats(stats, -1);
        dialog.findViewById(R.id.confirm_button).performClick();
        form.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().get("matches", id).has("playerFacts"));
        JsonNode ximenaFacts = server().store().get("matches", id).path("playerFacts").path(String.valueOf(playerId("Ximena")));
        assertEquals(2, ximenaFacts.path("stats").path("1").asInt());
        assertEquals(home, ximenaFacts.path("id_team").asLong());

        waitFor(() -> find(screen, MatchAddFactsFragment.class) == null);
        waitFor(() -> texts(find(screen, MatchFactsFragment.class).getView().findViewById(R.id.home_team_container)).contains("Ximena"));
    }

    /**
     * The row of a list whose texts contain the given text, as the list's own window lays it out
     * (row lays the list out at screen height, where every stat fits).
     */
    private static View shownRow(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Drags the list a step at a time until it can go no further that way (1 down, -1 up). */
    private static void scrollStats(RecyclerView list, int direction) {
        waitFor(() -> {
            list.scrollBy(0, direction * 20);
            return !list.canScrollVertically(direction);
        });
    }

    @Test
    public void playerVotesMvp() {
        long me = logIn("Carla");
        long home = storeTeam(me, "Sauces", "Quique");
        long away = storeTeam(me, "Hayas", "Zacarias");
        server().store().relate("member", home, me);
        long id = storeMatch(me, home, away);
        HashMap<String, Object> lineUp = new HashMap<>();
        lineUp.put("fact", 1);
        lineUp.put("homeTeam", home);
        lineUp.put("awayTeam", away);
        lineUp.put("scoreLocal", Collections.singletonMap(me, 1));
        lineUp.put("scoreVisitant", Collections.singletonMap(playerId("Zacarias"), 1));
        AuthenticationObject auth = new Api(new FootballtrackerPreferences(RuntimeEnvironment.getApplication())).getAuthentication();
        auth.setId(id);
        ApiClient.getClient().create(ApiInterface.class).updateMatchFacts(auth.getAuthenticationMap(lineUp)).blockingFirst();
        ApiClient.getClient().create(ApiInterface.class).updateScore(auth.getAuthenticationMap(new HashMap<>())).blockingFirst();
        MatchCompatActivity screen = openLaidOut(id);
        TextView vote = screen.findViewById(R.id.vote_mvp_button);
        waitFor(vote::isShown);
        vote.performClick();

        waitFor(() -> find(screen, MatchMvpDialogFragment.class) != null);
        View dialog = find(screen, MatchMvpDialogFragment.class).getView();
        row(dialog.findViewById(R.id.recycler_view), "Zacarias").findViewById(R.id.mvp_state_check_box).performClick();
        dialog.findViewById(R.id.mvp_done_button).performClick();

        waitFor(() -> server().store().get("matches", id).has("mvpVotes"));
        assertEquals(playerId("Zacarias"), server().store().get("matches", id).path("mvpVotes").path(String.valueOf(me)).asLong());
        waitFor(() -> vote.getText().toString().equals(screen.getString(R.string.voted_mvp_button)));
    }
}
