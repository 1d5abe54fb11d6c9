/*
 * Walks through creating matches from the main screen's my-matches list and checks what lands in
 * the server store and the local database. openMyMatches, chooseNewMatch and chooseTeamMatch build
 * on one another: open the matches section, press new match and pick a kind on the chooser, then,
 * for a team match, follow to the team screen and pick again on its chooser. The last test goes on
 * to enter a line-up and a score with MatchFactsTest's helpers. It then reopens the match to vote
 * an MVP and reopens once more to see the vote recorded.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.db.DataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.teams.TeamCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamNewMatchFragment;
import com.obvodor.footballtracker.ui.teams.TeamNewTeamMatchFragment;
import com.obvodor.footballtracker.ui.teams.TeamNewTrainingMatchFragment;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Creating a match from the main screen's match list: the chooser, then the training match form;
 * a team match then given a line-up, a score and an MVP vote.
 */
public class NewMatchTest extends MatchAppTest {

    /**
     * Builds the main screen and opens its matches section from the drawer. The wait also requires
     * the fragment's view, because callers look up buttons on it straight away.
     */
    private MainCompatActivity openMyMatches() {
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.matches, 0);
        waitFor(() -> find(main, ListMyMatchesFragment.class) != null
                && find(main, ListMyMatchesFragment.class).getView() != null);
        return main;
    }

    /** Picks the kind of match on a new-match chooser and confirms it. */
    private static void choose(View chooser, int kind) {
        // The kind is clicked before confirm, so the chooser already holds a selection when it
        // confirms.
        chooser.findViewById(kind).performClick();
        chooser.findViewById(R.id.confirm_button).performClick();
    }

    /** My matches → new match → the kind of match. */
    private MainCompatActivity chooseNewMatch(int kind) {
        MainCompatActivity main = openMyMatches();
        find(main, ListMyMatchesFragment.class).getView().findViewById(R.id.new_match).performClick();
        waitFor(() -> find(main, MatchNewMatchFragment.class) != null);
        choose(find(main, MatchNewMatchFragment.class).getView(), kind);
        return main;
    }

    /** A team match chosen on My matches opens the team screen, whose chooser takes the kind. */
    private TeamCompatActivity chooseTeamMatch(int kind) {
        // The main screen returned here is not needed; next gives the team screen that the
        // team-match choice started.
        chooseNewMatch(R.id.team_match);
        TeamCompatActivity teamScreen = next(TeamCompatActivity.class);
        waitFor(() -> find(teamScreen, TeamNewMatchFragment.class) != null);
        choose(find(teamScreen, TeamNewMatchFragment.class).getView(), kind);
        return teamScreen;
    }

    @Test
    public void trainingMatchIsStoredOnServerAndListed() {
        long me = logIn("Marta");
        MainCompatActivity main = chooseNewMatch(R.id.training_match);

        waitFor(() -> find(main, MatchNewTrainingMatchFragment.class) != null);
        View form = find(main, MatchNewTrainingMatchFragment.class).getView();
        ((EditText) form.findViewById(R.id.team_edit_text)).setText("Los Lunes");
        ((EditText) form.findViewById(R.id.opponent_edit_text)).setText("Los Martes");
        ((EditText) form.findViewById(R.id.place_edit_text)).setText("Campo Sur");
        ((EditText) form.findViewById(R.id.date_edit_text)).setText("2030-06-01");
        ((EditText) form.findViewById(R.id.time_edit_text)).setText("19:00");
        form.findViewById(R.id.confirm_button).performClick();

        // The new match's id is not known beforehand, so the store is searched by team name, and
        // the wait covers the asynchronous save.
        waitFor(() -> server().store().all("matches").stream().anyMatch(m -> m.path("teamName").asText().equals("Los Lunes")));
        ObjectNode stored = server().store().all("matches").stream()
                .filter(m -> m.path("teamName").asText().equals("Los Lunes")).findFirst().get();
        assertEquals("Los Martes", stored.path("opponent").asText());
        assertEquals("Campo Sur", stored.path("place").asText());
        assertEquals(me, stored.path("owner").asLong());
        // The match must also reach the local database under the server's id, which may happen
        // after the server save, so that is waited for too.
        waitFor(() -> new DataHelper(main).getMatchById(stored.path("_id").asLong()) != null);
        Match local = new DataHelper(main).getMatchById(stored.path("_id").asLong());
        assertEquals("Los Martes", local.getOpponent());

        // After confirming, the form must close and the my-matches list must come back showing the
        // new match.
        waitFor(() -> find(main, MatchNewTrainingMatchFragment.class) == null);
        waitFor(() -> find(main, ListMyMatchesFragment.class) != null && find(main, ListMyMatchesFragment.class).getView() != null
                && texts(find(main, ListMyMatchesFragment.class).getView()).contains("Los Lunes"));
    }

    @Test
    public void teamTrainingMatchFromChooserOpensTeamAndStoresMatch() {
        long me = logIn("Iker");
        Team team = new Team();
        team.setName("Atletico Lunes");
        team.setOwner(me);
        // The team is inserted into the server store and given the returned id, so the local copy
        // inserted below has the same id as the server.
        team.set_id(server().store().insert("teams", new ObjectMapper().valueToTree(team)));
        server().store().get("teams", team.get_id()).put("owner", me);
        // With this team stored locally, the team screen is expected to open on its id, as the
        // ID_TEAM extra check below asserts.
        new DataHelper(RuntimeEnvironment.getApplication()).insertTeam(team);

        TeamCompatActivity teamScreen = chooseTeamMatch(R.id.training_match);
        assertEquals(team.get_id(), teamScreen.getIntent().getLongExtra("com.obvodor.footballtracker.ID_TEAM", -1));

        waitFor(() -> find(teamScreen, TeamNewTrainingMatchFragment.class) != null);
        View form = find(teamScreen, TeamNewTrainingMatchFragment.class).getView();
        ((EditText) form.findViewById(R.id.place_edit_text)).setText("Polideportivo");
        ((EditText) form.findViewById(R.id.date_edit_text)).setText("2030-07-02");
        ((EditText) form.findViewById(R.id.time_edit_text)).setText("20:00");
        form.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().all("matches").stream().anyMatch(m -> m.path("place").asText().equals("Polideportivo")));
        ObjectNode match = server().store().all("matches").stream()
                .filter(m -> m.path("place").asText().equals("Polideportivo")).findFirst().get();
        // For a team's training match, id_team and id_opponent both hold that team's id, and the
        // stored team name includes the team's name.
        assertEquals(team.get_id(), match.path("id_team").asLong());
        assertEquals(team.get_id(), match.path("id_opponent").asLong());
        assertTrue(match.path("teamName").asText().contains("Atletico Lunes"));
    }

    @Test
    public void teamMatchIsScoredAndItsMvpVoted() {
        long me = logIn("Nora");
        // The rivals belong to a different owner id and have the player Zoe; only the user's own
        // team gets a member relation.
        long rivals = storeTeam(0, "Halcones", "Zoe");
        long mine = storeTeam(me, "Nora FC");
        server().store().relate("member", mine, me);
        // Both teams get the same country on the server, and the local team matches it, before the
        // opponent spinner is loaded.
        server().store().get("teams", rivals).put("country", "Spain");
        server().store().get("teams", mine).put("country", "Spain");
        Team team = new Team();
        team.set_id(mine);
        team.setName("Nora FC");
        team.setOwner(me);
        team.setCountry("Spain");
        new DataHelper(RuntimeEnvironment.getApplication()).insertTeam(team);

        TeamCompatActivity teamScreen = chooseTeamMatch(R.id.team_match);
        waitFor(() -> find(teamScreen, TeamNewTeamMatchFragment.class) != null);
        View form = find(teamScreen, TeamNewTeamMatchFragment.class).getView();
        // the country's teams in stored order: the rivals first
        waitFor(() -> ((Spinner) form.findViewById(R.id.opponent_spinner)).getCount() == 2);
        ((EditText) form.findViewById(R.id.place_edit_text)).setText("Campo Este");
        ((EditText) form.findViewById(R.id.date_edit_text)).setText("2030-08-03");
        ((EditText) form.findViewById(R.id.time_edit_text)).setText("18:00");
        // No opponent is picked, so the spinner's first entry, the rivals, is what the id_opponent
        // assertion below expects.
        form.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> server().store().all("matches").stream().anyMatch(m -> m.path("place").asText().equals("Campo Este")));
        long id = server().store().all("matches").stream().filter(m -> m.path("place").asText().equals("Campo Este"))
                .findFirst().get().path("_id").asLong();
        // The new match is found in the store by its place, then its opponent is checked against
        // the rivals' id.
        assertEquals(rivals, server().store().get("matches", id).path("id_opponent").asLong());

        // openSettled pauses so the rosters arrive before the line-up form opens. One player on
        // each side is marked as played, and the store gaining playerFacts shows that the save
        // landed.
        MatchCompatActivity screen = MatchFactsTest.openSettled(id);
        View lineUp = MatchFactsTest.openLineUpForm(screen);
        MatchFactsTest.row(lineUp.findViewById(R.id.away_players), "Zoe").findViewById(R.id.played_checkbox).performClick();
        MatchFactsTest.row(lineUp.findViewById(R.id.home_players), "Nora").findViewById(R.id.played_checkbox).performClick();
        lineUp.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> server().store().get("matches", id).has("playerFacts"));
        waitFor(() -> find(screen, MatchAddLineUpsFragment.class) == null);
        // The score form is opened only after the line-up form has closed, so the facts tab is
        // back on screen.
        find(screen, MatchFactsFragment.class).getView().findViewById(R.id.add_score_button).performClick();
        waitFor(() -> find(screen, MatchAddScoreFragment.class) != null);
        View score = find(screen, MatchAddScoreFragment.class).getView();
        ((NumberPicker) score.findViewById(R.id.home_score)).setValue(3);
        ((NumberPicker) score.findViewById(R.id.away_score)).setValue(1);
        score.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> server().store().get("matches", id).path("scoreLocal").asInt() == 3);

        // A fresh screen loads the match as now scored. The scoreboard must read exactly "3-1"
        // here, a stricter check than the separator pattern in the other score test.
        MatchCompatActivity reopened = MatchFactsTest.openLaidOut(id);
        waitFor(() -> ((TextView) reopened.findViewById(R.id.scoreboard_text_view)).getText().toString().equals("3-1"));
        waitFor(() -> find(reopened, MatchFactsFragment.class).getView().findViewById(R.id.vote_mvp_button).isShown());
        TextView vote = find(reopened, MatchFactsFragment.class).getView().findViewById(R.id.vote_mvp_button);
        vote.performClick();
        waitFor(() -> find(reopened, MatchMvpDialogFragment.class) != null);
        View dialog = find(reopened, MatchMvpDialogFragment.class).getView();
        // Voting for Zoe and pressing done should change the button's text on this screen to the
        // voted label.
        MatchFactsTest.row(dialog.findViewById(R.id.recycler_view), "Zoe").findViewById(R.id.mvp_state_check_box).performClick();
        dialog.findViewById(R.id.mvp_done_button).performClick();
        waitFor(() -> vote.getText().toString().equals(reopened.getString(R.string.voted_mvp_button)));

        // A third screen checks that the vote persisted: the voted label shows from the start, and
        // the dialog opened again shows Zoe's row with the mvp_nom string formatted with 50.
        MatchCompatActivity voted = MatchFactsTest.openLaidOut(id);
        waitFor(() -> texts(find(voted, MatchFactsFragment.class).getView()).contains(voted.getString(R.string.voted_mvp_button)));
        find(voted, MatchFactsFragment.class).getView().findViewById(R.id.vote_mvp_button).performClick();
        waitFor(() -> find(voted, MatchMvpDialogFragment.class) != null);
        View shares = find(voted, MatchMvpDialogFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(texts(MatchFactsTest.row((RecyclerView) shares, "Zoe")).contains(voted.getString(R.string.mvp_nom, 50)));
    }
}
