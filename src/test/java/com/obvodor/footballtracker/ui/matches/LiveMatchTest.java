/*
 * Tests LiveMatchActivity, started with a Competition extra built from a stored competition record
 * with two sets. The competition, two teams and a match between them are put into the server
 * store, and the match is linked to the competition. The screen's presence, score and confirm
 * buttons are then clicked as a scorer would. The assertions read the stored match afterwards.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.model.Competition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The live set-scoring screen of a bowls competition, opened from the competition's admin panel:
 * both teams check in, two sets to 10 are scored and the result is sent.
 */
public class LiveMatchTest extends MatchAppTest {

    /**
     * Performs the given number of clicks on the view; on the score buttons, each click is
     * expected to add one point.
     */
    private static void click(View view, int times) {
        for (int i = 0; i < times; i++) view.performClick();
    }

    @Test
    public void twoSetsAreScoredAndSent() throws Exception {
        long me = logIn("Hector");
        ObjectNode stored = new ObjectMapper().createObjectNode().put("name", "Liga de Bochas").put("owner", me)
                .put("id_sport", 22).put("num_sets", 2).put("period_duration", 20).put("break_duration", 5);
        long idCompetition = server().store().insert("competitions", stored);
        long home = storeTeam(me, "Bolos Norte");
        long away = storeTeam(me, "Bolos Sur");
        long id = storeMatch(me, home, away);
        // The store keeps the inserted node, so these puts change the stored match: it is tied to
        // this competition and given the same sport id.
        server().store().get("matches", id).put("id_tournament", idCompetition).put("id_sport", 22);

        // stored already carries the _id the store assigned on insert, so the Competition passed
        // to the screen has the stored id.
        Competition competition = new ObjectMapper().treeToValue(stored, Competition.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class)
                .putExtra("com.obvodor.footballtracker.COMPETITION", competition);
        LiveMatchActivity live = Robolectric.buildActivity(LiveMatchActivity.class, intent).setup().get();
        TextView homeName = live.findViewById(R.id.home_team_name_text_view);
        waitFor(() -> homeName.isShown() && homeName.getText().toString().equals("Bolos Norte"));

        live.findViewById(R.id.home_presence_button).performClick();
        live.findViewById(R.id.away_presence_button).performClick();
        // Both teams check in; the test goes on only once the away flag, set by the second click,
        // is stored.
        waitFor(() -> server().store().get("matches", id).path("awayReady").asBoolean());
        click(live.findViewById(R.id.home_increase), 10);
        click(live.findViewById(R.id.away_increase), 4);
        live.findViewById(R.id.confirm_button).performClick();
        click(live.findViewById(R.id.home_increase), 7);
        click(live.findViewById(R.id.away_increase), 10);
        // Set one ends 10-4 to the home team and set two 7-10 to the away team, so each side wins
        // one set and the match is stored as 1 to 1 with played set.
        live.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().get("matches", id).path("played").asBoolean());
        JsonNode match = server().store().get("matches", id);
        assertEquals(true, match.path("homeReady").asBoolean());
        assertEquals(1, match.path("scoreLocal").asInt());
        assertEquals(1, match.path("scoreVisitant").asInt());
        assertEquals(1, match.path("statusMatch").asInt());
        assertEquals(10, match.path("sets").path(0).path("score_home").asInt());
        assertEquals(4, match.path("sets").path(0).path("score_away").asInt());
        assertEquals(10, match.path("sets").path(1).path("score_away").asInt());
        // After sending the result, the screen is expected to show its waiting view.
        waitFor(() -> live.findViewById(R.id.live_match_waiting).isShown());
    }
}
