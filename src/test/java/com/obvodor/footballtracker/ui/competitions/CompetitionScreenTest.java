/*
 * Opens the public competition screen as a fan does and checks its tabs, following the
 * competition, a knockout bracket and the scorers ranking. The @Before step has the organiser
 * build a league of three clubs with two results and one fixture. It then logs in a new user and
 * opens CompetitionActivity with the fetched Competition in its intent. page() reads the text of
 * the first child page of a given class under the fragment tagged CompetitionActivity.TAG. The
 * knockout and rankings tests build their own data and replace screen with a new
 * CompetitionActivity.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Competition;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The public competition screen as a fan opens it from a competition row: its tabs, and following
 * the competition with the bell.
 */
public class CompetitionScreenTest extends CompetitionTestBase {
    private long competitionId;
    private CompetitionActivity screen;

    @Before
    public void leagueWithResultsOpenedByFan() {
        logInOrganiser();
        long event = organiserEvent();
        competitionId = createCompetition(event, "First division", 1, 0);
        addSampleTeams(competitionId, 3, "Club" + competitionId);
        String a = "Club" + competitionId + " 1", b = "Club" + competitionId + " 2", c = "Club" + competitionId + " 3";
        // Club 1 loses 1-2 to club 2 and club 2 draws 0-0 with club 3; club 3 against club 1 has
        // no score.
        addMatch(event, competitionId, a, b, "2030-03-01 10:00:00", 1, 2);
        addMatch(event, competitionId, b, c, "2030-03-08 10:00:00", 0, 0);
        addMatch(event, competitionId, c, a, "2030-03-15 10:00:00", null, null);
        // The competition is fetched while the organiser is still logged in, because logIn below
        // changes the user that auth() uses.
        Competition competition = competition(competitionId);

        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
        screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Club" + competitionId + " 3"));
        pass(500);
    }

    /**
     * Returns the text of the first child fragment of the given class, or fails with the class's
     * simple name if there is none.
     */
    private String page(Class<? extends Fragment> type) {
        Fragment competitionFragment = screen.getSupportFragmentManager().findFragmentByTag(CompetitionActivity.TAG);
        for (Fragment page : competitionFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return texts(page.getView());
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void tabsShowTableCountedFromResultsAndSplitMatches() {
        String club = "Club" + competitionId;
        // the event's competitions, which name it in the spinner, arrive on their own request
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("First division"));

        // Traced from the results: club 2 has played 2, won 1, drawn 1, lost 0, scored 2, conceded
        // 1, difference 1, for 4 points. Club 3 has 1 point from its draw and club 1 has none, so
        // the order is 2, 3, 1.
        waitFor(() -> page(CompetitionTableFragment.class).contains("1.\nC2\n" + club + " 2\n"));
        String table = page(CompetitionTableFragment.class);
        assertTrue(table.indexOf(club + " 2") < table.indexOf(club + " 3"));
        assertTrue(table.indexOf(club + " 3") < table.indexOf(club + " 1"));
        // played, won, drawn, lost, for, against, difference, three card columns, points
        assertTrue(table, table.contains("1.\nC2\n" + club + " 2\n2\n1\n1\n0\n2\n1\n1\n0\n0\n0\n4\n"));

        waitFor(() -> {
            String results = page(CompetitionResultsFragment.class);
            // The results tab must hold both scored matches (1 and 8 March) and not the unscored
            // one on 15 March, which the fixtures tab must hold instead.
            return results.contains("1 March") && results.contains("8 March") && !results.contains("15 March");
        });
        waitFor(() -> {
            String fixtures = page(CompetitionFixturesFragment.class);
            return fixtures.contains("15 March") && !fixtures.contains("1 March\n");
        });
    }

    @Test
    public void bellFollowsAndUnfollows() {
        View bell = screen.findViewById(R.id.fab_follow_competition);
        // Each tap toggles the followCompetition relation between the logged-in user and the
        // competition in the server store; the first tap also shows the success message.
        bell.performClick();
        waitFor(() -> server().store().isRelated("followCompetition", me, competitionId)
                && texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.following_competition_success)));
        bell.performClick();
        waitFor(() -> !server().store().isRelated("followCompetition", me, competitionId));
        assertFalse(server().store().isRelated("followCompetition", me, competitionId));
    }

    /**
     * Scores the competition's match of the round that the home team plays, then reloads the
     * competition's matches as the organiser's matches screen does after a score.
     */
    private void score(long competition, int round, String home, int homeScore, int awayScore) {
        // Picks the match of that round whose id_team is the home club; get() fails if there is no
        // such match.
        long match = matchesOf(competition).stream().filter(m -> m.path("round").asInt() == round
                && m.path("id_team").asLong() == teamId(home)).findFirst().get().path("_id").asLong();
        HashMap<String, Object> score = new HashMap<>();
        score.put("scoreLocal", homeScore);
        score.put("scoreVisitant", awayScore);
        apiService().updateScore(auth(match).getAuthenticationMap(score)).blockingFirst();
        apiService().getCompetitionMatches(auth(competition)).blockingFirst();
    }

    @Test
    public void knockoutCupPlayedToItsFinal() {
        logInOrganiser();
        // Made with the wizard: the Knockout type, no groups, and knockout spinner position 2.
        long cup = wizardCompetition(organiserEvent(), "Cup", "Football", 0, "Knockout", 0, 2).path("_id").asLong();
        String club = "Team" + cup;
        addSampleTeams(cup, 4, club);
        apiService().generateSchedule(auth(cup).getAuthenticationMap(new HashMap<>())).blockingFirst();
        // round 2 of a 2-round knockout: the semi-finals, first against last
        score(cup, 2, club + " 1", 2, 0);
        // Clubs 1 and 3 win their semi-finals, 2-0 and 3-1, but the competition does not count as
        // finished until the round 3 final has a score.
        score(cup, 2, club + " 2", 1, 3);
        assertFalse(competition(cup).hasFinished());
        // The final has club 1 at home, and it wins 1-0.
        score(cup, 3, club + " 1", 1, 0);
        Competition competition = competition(cup);

        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
        screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        waitFor(() -> page(CompetitionKnockoutFragment.class).contains("Final")
                && page(CompetitionSummaryFragment.class).contains(club + " 1"));
        String rounds = page(CompetitionKnockoutFragment.class);
        // The bracket text lists each match as home club, home score, away club, away score under
        // its round's title.
        assertTrue(rounds, rounds.contains("Semi-finals\n" + club + " 1\n2\n" + club + " 4\n0\n"
                + club + " 2\n1\n" + club + " 3\n3\n"));
        assertTrue(rounds, rounds.contains("Final\n" + club + " 1\n1\n" + club + " 3\n0\n"));
        String summary = page(CompetitionSummaryFragment.class);
        assertTrue(summary, summary.indexOf(club + " 1") < summary.indexOf(club + " 3"));
        // A knockout competition shows no table tab.
        assertFalse(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.competition_tab_table)));
    }

    @Test
    public void rankingsTabOpensFullScorersRanking() {
        logInOrganiser();
        long event = organiserEvent();
        long league = createCompetition(event, "Scorers league", 1, 0);
        String club = "Side" + league;
        addSampleTeams(league, 2, club);
        long match = addMatch(event, league, club + " 1", club + " 2", "2030-03-01 10:00:00", null, null);
        // Ana gets two events of type 1 and Eva gets one, so Ana (Vega) must be listed before Eva
        // (Luna) both on the tab and on the full ranking.
        long ana = registerPlayer("Ana", "Vega" + league), eva = registerPlayer("Eva", "Luna" + league);
        addMatchEvent(league, match, teamId(club + " 1"), eva, 1);
        addMatchEvent(league, match, teamId(club + " 1"), ana, 1);
        addMatchEvent(league, match, teamId(club + " 1"), ana, 1);
        // Written straight into the store, so the competition fetched next has the rankings tab.
        server().store().get("competitions", league).put("show_rankings", 1);
        Competition competition = competition(league);

        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
        screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        waitFor(() -> page(CompetitionRankingFragment.class).contains("Luna" + league));
        String rankings = page(CompetitionRankingFragment.class);
        assertTrue(rankings, rankings.indexOf("Vega" + league) < rankings.indexOf("Luna" + league));

        // Tapping the ranking container opens CompetitionFullRankingActivity with the same order.
        screen.findViewById(R.id.full_ranking_container).performClick();
        CompetitionFullRankingActivity full = next(CompetitionFullRankingActivity.class);
        waitFor(() -> texts(full.getWindow().getDecorView()).contains("Luna" + league));
        String shown = texts(full.getWindow().getDecorView());
        assertTrue(shown, shown.indexOf("Vega" + league) < shown.indexOf("Luna" + league));
    }
}
