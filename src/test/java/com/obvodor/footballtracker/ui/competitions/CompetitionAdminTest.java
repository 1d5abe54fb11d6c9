/*
 * Robolectric tests of the organiser's competition screens. Each test builds a competition with
 * the base-class helpers and opens its panel with openPanel. panelAction's index picks a
 * sub-screen, as the next(...) call that follows confirms: 0 teams, 1 groups, 3 matches, 4
 * players, 8 settings, 9 live match. The tests tap views, dialogs and menu items, then check the
 * effect through stored, matchesOf and related, or through apiService calls that block on
 * blockingFirst. The helpers below add match days and drive and format date pickers for the
 * schedule and settings tests.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionAddCalendar;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionGroupsActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionMatchesActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionPlayersActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionSettingsActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsActivity;
import com.obvodor.footballtracker.ui.matches.LiveMatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The organiser's competition panel, opened from a competition row of their event: publish, teams,
 * group draw, schedule.
 */
public class CompetitionAdminTest extends CompetitionTestBase {
    /**
     * Set at the start of each test; JUnit makes a new instance for every test, so no value
     * carries over.
     */
    private long event;

    @Test
    public void publishSwitchStoresVisibility() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Seniors", 1, 0);
        CompetitionActivity screen = openPanel(competitionId);

        SwitchCompat publish = screen.findViewById(R.id.public_switch);
        publish.performClick();
        // The flag is read with a default of false, so the wait also covers a row that has no
        // "published" field yet.
        waitFor(() -> stored("competitions", competitionId).path("published").asBoolean(false));
        // After the store confirms the change, the switch must still be on and not flipped back.
        assertTrue(publish.isChecked());
    }

    @Test
    public void teamsScreenAddsSampleTeams() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Juniors", 1, 0);
        panelAction(openPanel(competitionId), 0);

        CompetitionTeamsActivity teams = next(CompetitionTeamsActivity.class);
        teams.findViewById(R.id.fab_sample_teams).performClick();
        // Gives the sample-teams dialog time to show before it is fetched as the latest dialog.
        pass(500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_teams_edit_text)).setText("Lions" + competitionId);
        ((EditText) dialog.findViewById(R.id.number_teams_edit_text)).setText("2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> server().store().related("enrolled", competitionId).size() == 2);
        // Sample teams are named as the prefix, a space, and a running number starting at 1.
        waitFor(() -> texts(teams.findViewById(R.id.admin_teams_competition_recycler_view)).contains("Lions" + competitionId + " 1"));
    }

    @Test
    public void randomGroupDrawSplitsTeamsEvenlyListedInGroupOrder() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = wizardCompetition(event, "Cup", "Football", 0, "Groups and knockout", 2, 1).path("_id").asLong();
        addSampleTeams(competitionId, 4, "Eagles" + competitionId);
        panelAction(openPanel(competitionId), 1);

        CompetitionGroupsActivity groups = next(CompetitionGroupsActivity.class);
        TextView link = groups.findViewById(R.id.generate_groups_explanation);
        // The explanation text becomes a Spanned only once it is loaded; its first clickable span
        // starts the random draw.
        waitFor(() -> link.getText() instanceof Spanned);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);

        // groupsOfTeams maps each team id, as a string key, to a group number, so 4 entries means
        // all four teams were placed.
        waitFor(() -> stored("competitions", competitionId).path("groupsOfTeams").size() == 4);
        ObjectNode draw = (ObjectNode) stored("competitions", competitionId).path("groupsOfTeams");
        long inFirst = server().store().related("enrolled", competitionId).stream()
                .filter(team -> draw.path(String.valueOf(team)).asLong() == 1).count();
        // Four teams split into two groups must put exactly two teams in group 1.
        assertEquals(2, inFirst);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition(competitionId));
        // The plain logIn switches away from the organiser, so the competition is opened as it
        // appears to a viewer.
        logIn();
        CompetitionActivity screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Group B"));
        String table = texts(screen.getWindow().getDecorView());
        // Group A must appear before Group B in the collected text; the full text is the failure
        // message.
        assertTrue(table, table.indexOf("Group A") < table.indexOf("Group B"));
    }

    /**
     * Sends a weekday number, a time and a venue to the API as the competition's owner, and blocks
     * until the call completes.
     */
    private void addMatchDay(long competitionId, long pitch, int day, String time) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("pitch", pitch);
        body.put("day", day);
        body.put("time", time);
        apiService().addMatchDay(auth(competitionId).getAuthenticationMap(body)).blockingFirst();
    }

    @Test
    public void calendarGeneratesRoundRobinOnMatchDaysOnceOnly() {
        logInOrganiser();
        event = createEvent("Riverside club");
        long competitionId = createCompetition(event, "League", 1, 0);
        addSampleTeams(competitionId, 4, "Bears" + competitionId);
        long pitchId = addVenue(event, "Riverside " + competitionId);
        // Saturdays at 10:00 and Wednesdays at 19:30, from Friday 2030-03-01
        addMatchDay(competitionId, pitchId, 6, "10:00");
        addMatchDay(competitionId, pitchId, 3, "19:30");
        panelAction(openPanel(competitionId), 3);

        CompetitionMatchesActivity matches = next(CompetitionMatchesActivity.class);
        waitFor(() -> true);
        matches.findViewById(R.id.fab_add_calendar).performClick();
        CompetitionAddCalendar calendar = next(CompetitionAddCalendar.class);
        calendar.findViewById(R.id.generate_schedule_button).performClick();
        waitFor(calendar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());

        List<ObjectNode> schedule = matchesOf(competitionId);
        // A round robin of 4 teams has 4 × 3 / 2 = 6 matches, played two per match day over three
        // days.
        assertEquals(6, schedule.size());
        Set<String> pairs = new HashSet<>();
        for (ObjectNode match : schedule) {
            long home = match.path("id_team").asLong(), away = match.path("id_opponent").asLong();
            // The key puts the smaller id first, so home and away order does not matter; six
            // distinct keys mean each pair plays once.
            pairs.add(Math.min(home, away) + "-" + Math.max(home, away));
            // Match day 1 is the first Saturday after the start, then the Wednesday, then the next
            // Saturday, so match_day − 1 indexes this array.
            String[] dates = {"2030-03-02 10:00:00", "2030-03-06 19:30:00", "2030-03-09 10:00:00"};
            assertEquals(dates[match.path("match_day").asInt() - 1], match.path("date").asText());
            assertEquals("Riverside " + competitionId, match.path("place").asText());
            assertEquals(0, match.path("round").asInt());
        }
        assertEquals(6, pairs.size());

        // A second calendar screen is built from the same intent to check that a schedule cannot
        // be generated twice.
        CompetitionAddCalendar again = Robolectric.buildActivity(CompetitionAddCalendar.class,
                calendar.getIntent()).setup().get();
        again.findViewById(R.id.generate_schedule_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The second attempt shows a dialog and leaves the six matches untouched.
        assertEquals(6, matchesOf(competitionId).size());
    }

    @Test
    public void settingsRenameIsStored() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Veterans", 1, 0);
        panelAction(openPanel(competitionId), 8);

        CompetitionSettingsActivity settings = next(CompetitionSettingsActivity.class);
        ((EditText) settings.findViewById(R.id.competition_name_text_view)).setText("Veterans +40");
        shadowOf(settings).clickMenuItem(R.id.done);
        waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("Veterans +40", stored("competitions", competitionId).path("name").asText());
        // Saving the new name must leave the competition type as it was.
        assertEquals(1, stored("competitions", competitionId).path("id_type_tournament").asInt());
    }

    @Test
    public void settingsStartDatePickedAfterRotationAndRestartFillsShownScreen() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Autumn cup", 1, 0);
        panelAction(openPanel(competitionId), 8);
        // The started intent is taken directly instead of through next(...), so the test holds an
        // ActivityController it can recreate and destroy.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CompetitionSettingsActivity> settings =
                Robolectric.buildActivity(CompetitionSettingsActivity.class, intent).setup();

        // rotated while the picker is open: the date goes into the screen shown now
        settings.get().findViewById(R.id.competition_starting_text_view).performClick();
        settings.recreate();
        // Months are zero-based here, so 4 is May.
        pickDate(settings.get(), 2031, 4, 17);
        assertEquals(longDate(2031, 4, 17), ((TextView) settings.get().findViewById(R.id.competition_starting_text_view)).getText().toString());

        // the app is killed while the picker is open, and restored from its saved state
        settings.get().findViewById(R.id.competition_starting_text_view).performClick();
        waitFor(() -> true);
        Bundle state = new Bundle();
        // Saving state and destroying the activity stands for the process being killed while the
        // picker is open.
        settings.pause().stop().saveInstanceState(state).destroy();
        // The new activity is set up from the saved bundle, and its restored picker must still
        // write into this new screen.
        CompetitionSettingsActivity restored = Robolectric.buildActivity(CompetitionSettingsActivity.class, intent).setup(state).get();
        pickDate(restored, 2031, 8, 2);
        assertEquals(longDate(2031, 8, 2), ((TextView) restored.findViewById(R.id.competition_starting_text_view)).getText().toString());
        shadowOf(restored).clickMenuItem(R.id.done);
        waitFor(restored::isFinishing);
        // Month 8 is September, so the stored start is 2031-09-02.
        assertEquals("2031-09-02", stored("competitions", competitionId).path("fromStart").asText());
    }

    /** Sets the date on the open date picker of the screen and confirms it. */
    private static void pickDate(Activity screen, int year, int month, int day) {
        waitFor(() -> true);
        // The picker is looked up by the tag the screen shows it under. After a recreation the
        // fragment manager restores it into the new activity, which is why this works on the
        // current screen.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("DatePickerManager");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        assertTrue(dialog.isShowing());
        // updateDate takes a zero-based month, like GregorianCalendar in longDate, so both sides
        // of each assertion agree.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * Builds the expected text in the default locale's long date format; longDate(2031, 4, 17)
     * formats 17 May 2031.
     */
    private static String longDate(int year, int month, int day) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(new GregorianCalendar(year, month, day).getTime());
    }

    @Test
    public void settingsShowDivisionsAndTeamsMaxAboveOne() {
        logInOrganiser();
        event = organiserEvent();
        // the second choices of the dialog: 2 divisions of at most 4 teams
        long competitionId = wizardCompetition(event, "Division league", "Football", 0, "League with divisions", 1, 2).path("_id").asLong();
        panelAction(openPanel(competitionId), 8);

        CompetitionSettingsActivity settings = next(CompetitionSettingsActivity.class);
        waitFor(() -> texts(settings.getWindow().getDecorView()).contains("Division league"));
        // The prefix labels the collected text, which serves as the failure message.
        String shown = "type rows: " + texts(settings.findViewById(R.id.type_competition_container));
        // The trailing newline requires the formatted string to end a line of the collected text,
        // not just begin one.
        assertTrue(shown, shown.contains(settings.getString(R.string.x_divisions, 2) + "\n"));
        assertTrue(shown, shown.contains(settings.getString(R.string.x_max_teams, 4) + "\n"));
    }

    @Test
    public void matchesScreenAddsMatchBetweenEnrolledTeams() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Friendly league", 1, 0);
        addSampleTeams(competitionId, 2, "Wolves" + competitionId);
        panelAction(openPanel(competitionId), 3);

        CompetitionMatchesActivity matches = next(CompetitionMatchesActivity.class);
        waitFor(() -> true);
        // The floating button opens the add-match form on this same screen.
        matches.findViewById(R.id.fab_add_match).performClick();
        waitFor(() -> true);
        AutoCompleteTextView home = matches.findViewById(R.id.team_autocomplete_text);
        AutoCompleteTextView away = matches.findViewById(R.id.opponent_autocomplete_text);
        pickTeam(home, "Wolves" + competitionId + " 1");
        pickTeam(away, "Wolves" + competitionId + " 2");
        ((TextView) matches.findViewById(R.id.date_edit_text)).setText("2030-04-05");
        ((TextView) matches.findViewById(R.id.time_edit_text)).setText("18:30");
        matches.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> matchesOf(competitionId).size() == 1);
        ObjectNode match = matchesOf(competitionId).get(0);
        assertEquals(teamId("Wolves" + competitionId + " 1"), match.path("id_team").asLong());
        assertEquals(teamId("Wolves" + competitionId + " 2"), match.path("id_opponent").asLong());
        // A match points at the event through id_competition, just as the stored competition does.
        assertEquals(event, match.path("id_competition").asLong());
    }

    @Test
    public void playersScreenListsMembersOfEnrolledTeams() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Seven-a-side", 1, 0);
        addSampleTeams(competitionId, 1, "Hawks" + competitionId);
        HashMap<String, Object> player = new HashMap<>();
        player.put("name", "Nora");
        player.put("surname", "Blanco" + competitionId);
        // The player is added through the API to the first sample team, as that team's owner,
        // before the players screen opens.
        apiService().addPlayerToTeam(auth(teamId("Hawks" + competitionId + " 1")).getAuthenticationMap(player)).blockingFirst();
        panelAction(openPanel(competitionId), 4);

        CompetitionPlayersActivity players = next(CompetitionPlayersActivity.class);
        waitFor(() -> texts(players.getWindow().getDecorView()).contains("Blanco" + competitionId));
    }

    @Test
    public void panelLiveMatchScoresBowlsSetsByHand() {
        logIn();
        event = createEvent("Green club");
        long competitionId = wizardCompetition(event, "Bowls league", "Bowls", 3, "League", 0, 0).path("_id").asLong();
        String club = "Bowlers" + competitionId;
        addSampleTeams(competitionId, 2, club);
        // The schedule is made through the API; with two teams the first stored match is the pair
        // that will be scored.
        apiService().generateSchedule(auth(competitionId).getAuthenticationMap(new HashMap<>())).blockingFirst();
        long match = matchesOf(competitionId).get(0).path("_id").asLong();
        panelAction(openPanel(competitionId), 9);

        LiveMatchActivity live = next(LiveMatchActivity.class);
        TextView home = live.findViewById(R.id.home_team_name_text_view);
        waitFor(home::isShown);
        // The status line must equal the resource string formatted with 3 and 10. The test then
        // plays three sets, each ending when one side reaches 10.
        assertEquals(live.getString(R.string.match_game_info, 3, 10), texts(live.findViewById(R.id.match_status_text_view)).trim());
        // The place line starts with the event's name.
        assertTrue(texts(live.findViewById(R.id.place_info_text_view)).startsWith("Green club\n"));
        pass(3000);
        // Both sides are marked present before any point is scored.
        live.findViewById(R.id.home_presence_button).performClick();
        live.findViewById(R.id.away_presence_button).performClick();
        // sets 10-4, 7-10, 10-2: a league match plays all three
        int[][] sets = {{10, 4}, {7, 10}, {10, 2}};
        // For each set, the home button is tapped as many times as the home score and the away
        // button as many times as the away score, then the set is confirmed.
        for (int[] set : sets) {
            for (int point = 0; point < set[0]; point++) {
                live.findViewById(R.id.home_increase).performClick();
            }
            for (int point = 0; point < set[1]; point++) {
                live.findViewById(R.id.away_increase).performClick();
            }
            live.findViewById(R.id.confirm_button).performClick();
        }

        waitFor(() -> stored("matches", match).path("played").asBoolean());
        Match read = apiService().getMatch(auth(match)).blockingFirst();
        for (int i = 0; i < 3; i++) {
            assertEquals(sets[i][0], read.getSets().get(i).getScoreHome());
            assertEquals(sets[i][1], read.getSets().get(i).getScoreAway());
        }
        // Sets won: 10-4 home, 7-10 away, 10-2 home, which gives 2-1.
        assertEquals("2-1", read.getScoreLocal() + "-" + read.getScoreVisitant());
        assertEquals(1, read.getStatusMatch());
        // The match reports the event's name as its competition name.
        assertEquals("Green club", read.getCompetitionName());
    }

    @Test
    public void ownerDeletesCompetitionFromPanel() {
        logInOrganiser();
        event = organiserEvent();
        long competitionId = createCompetition(event, "Mistake", 1, 0);
        CompetitionActivity screen = openPanel(competitionId);

        screen.findViewById(R.id.delete_button).performClick();
        // The delete confirmation dialog's positive button must be pressed before the competition
        // is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        // After deletion, stored returns null for the competition's id.
        assertNull(stored("competitions", competitionId));
    }
}
