/*
 * Drives the organiser's admin screens of a competition against the test server and checks what
 * each screen shows and what the server's store holds after each action. Each test logs in the
 * organiser and builds its competition and data through the API helpers of CompetitionTestBase. It
 * then opens the organiser panel with openPanel, taps an entry with panelAction and takes the
 * screen that entry starts with next. The private helpers act as a user would: deleteRow uses the
 * long-press action mode, drag sends a synthetic touch sequence to a row's reorder handle, and
 * rowWith finds a row by its text. putInGroup places a team in a group straight through the API,
 * without any screen.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.TeamViewHolders;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.TableItem;
import com.obvodor.footballtracker.model.TableTiedItem;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionAddCalendar;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionGroupsActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionMatchesActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionSanctionsActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionSanctionsFragment;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTableActivity;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The organiser's panel screens for sanctions, match days, deleting teams and matches, group
 * drag and undo, table ties, and the new-match form of a groups and knockout competition.
 */
public class CompetitionManageTest extends CompetitionTestBase {

    /** Long-presses the row, then taps delete in the action mode the long press opened. */
    private static void deleteRow(Activity screen, RecyclerView list, int position) {
        // The long press is what opens the action mode; pass lets the main looper run so that the
        // mode's delete item exists on the window's decor view before it is clicked.
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        pass(100);
        screen.getWindow().getDecorView().findViewById(R.id.delete_selected).performClick();
    }

    /**
     * Scans adapter positions from 0 until a row's text contains the given text. A matching row
     * must be bound, or the scan reaches a position with no view holder and throws.
     */
    private static int rowWith(RecyclerView list, String text) {
        int row = 0;
        while (!texts(list.findViewHolderForAdapterPosition(row).itemView).contains(text)) {
            row++;
        }
        return row;
    }

    /** Drags the row at from by its handle until it passes the row at to, and drops it. */
    private static void drag(RecyclerView list, int from, int to) {
        pass(100);
        TeamViewHolders holder = (TeamViewHolders) list.findViewHolderForAdapterPosition(from);
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        // x is the horizontal centre of the reorder handle, found by adding the handle's left edge
        // and half its width to the item's left edge; y is the item's vertical centre.
        float x = holder.itemView.getLeft() + holder.reorderView.getLeft() + holder.reorderView.getWidth() / 2f;
        float y = holder.itemView.getTop() + holder.itemView.getHeight() / 2f;
        // The move carries the dragged row's edge 2 pixels past the target's far edge. Example
        // with rows 100 px tall stacked from 0, dragging from 1 to 3: target bottom 400 minus
        // holder bottom 200, plus 2, gives 202. Dragging up instead ends 2 px above the target's
        // top.
        float distance = to > from ? target.getBottom() - holder.itemView.getBottom() + 2
                : target.getTop() - holder.itemView.getTop() - 2;
        long time = SystemClock.uptimeMillis();
        // One down event, then ten moves of a tenth of the distance each, 20 ms apart in event
        // time, with a 50 ms pass after each so the list's touch handling runs between moves.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
            pass(50);
        }
        // The up event lands at the full distance; the one-second pass lets the drop finish and
        // any request it starts run.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y + distance, 0));
        pass(1000);
    }

    /**
     * Calls updateTeamGroup with idGroupOld 0 and the given group as the new one, authenticated
     * with the competition's id, and blocks until the reply arrives.
     */
    private void putInGroup(long competitionId, String team, long group) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("idTeam", teamId(team));
        body.put("idGroupOld", 0);
        body.put("idGroupNew", group);
        apiService().updateTeamGroup(auth(competitionId).getAuthenticationMap(body)).blockingFirst();
    }

    @Test
    public void sanctionsShowOnTabAndAdminScreen() {
        logInOrganiser();
        long event = organiserEvent();
        long league = createCompetition(event, "Fair play league", 1, 0);
        String club = "Rovers" + league;
        addSampleTeams(league, 2, club);
        long match = addMatch(event, league, club + " 1", club + " 2", "2030-03-01 10:00:00", null, null);
        long player = registerPlayer("Rosa", "Diaz" + league);
        addMatchEvent(league, match, teamId(club + " 1"), player, 5);
        // The flag is written straight into the stored competition, so the Competition objects
        // fetched after this line by openPanel and competition(league) carry it.
        server().store().get("competitions", league).put("show_sanctions", 1);

        // Panel entry 5 starts CompetitionSanctionsActivity; the player's full name showing there
        // means the sanctions list has loaded.
        panelAction(openPanel(league), 5);
        CompetitionSanctionsActivity admin = next(CompetitionSanctionsActivity.class);
        waitFor(() -> texts(admin.getWindow().getDecorView()).contains("Rosa Diaz" + league));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.COMPETITION", competition(league));
        // Opens CompetitionActivity with SHOW_ADMIN false, so the sanction is looked for among the
        // child pages of the fragment tagged CompetitionActivity.TAG.
        intent.putExtra("com.obvodor.footballtracker.SHOW_ADMIN", false);
        CompetitionActivity screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        waitFor(() -> {
            Fragment main = screen.getSupportFragmentManager().findFragmentByTag(CompetitionActivity.TAG);
            // A page counts only once its view exists; pages whose view has not been created yet
            // are filtered out before their text is read.
            return main.getChildFragmentManager().getFragments().stream()
                    .filter(page -> page instanceof CompetitionSanctionsFragment && page.getView() != null)
                    .anyMatch(page -> texts(page.getView()).contains("Rosa Diaz" + league));
        });
    }

    @Test
    public void matchDayAddedThenDeleted() {
        logInOrganiser();
        // This test works on its own new event rather than the shared organiser event.
        long event = createEvent("Weekday club");
        long league = createCompetition(event, "Weekday league", 1, 0);
        addSampleTeams(league, 2, "Owls" + league);
        addVenue(event, "North pitch " + league);
        // Panel entry 3 starts CompetitionMatchesActivity, whose add-calendar button opens
        // CompetitionAddCalendar.
        panelAction(openPanel(league), 3);
        CompetitionMatchesActivity matches = next(CompetitionMatchesActivity.class);
        waitFor(() -> true);
        matches.findViewById(R.id.fab_add_calendar).performClick();
        CompetitionAddCalendar calendar = next(CompetitionAddCalendar.class);
        // the venues arrive in the background; a user sees the screen before adding a match day
        pause(1000);

        calendar.findViewById(R.id.add_match_day_text_view).performClick();
        pass(500);
        // The new match day is set in the dialog: pitch spinner position 1, day spinner position 3
        // and time 19:30.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.matchday_pitch_spinner)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.matchday_day_spinner)).setSelection(3);
        ((EditText) dialog.findViewById(R.id.matchday_time_edit_text)).setText("19:30");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // match_days is stored as JSON text, so the checks look for substrings: the time and
        // "day":3, which shows that the day spinner's position is what gets stored.
        waitFor(() -> stored("competitions", league).path("match_days").asText().contains("19:30"));
        assertTrue(stored("competitions", league).path("match_days").asText().contains("\"day\":3"));
        RecyclerView days = calendar.findViewById(R.id.admin_match_days_competition_recycler_view);
        waitFor(() -> texts(days).contains("North pitch " + league) && texts(days).contains("19:30"));

        // Deleting the only match day empties the stored text to "[]", and the list then no longer
        // shows the time.
        deleteRow(calendar, days, 1);
        waitFor(() -> stored("competitions", league).path("match_days").asText().equals("[]"));
        waitFor(() -> !texts(days).contains("19:30"));
    }

    @Test
    public void teamsAndMatchesDeletedFromAdminScreens() {
        logInOrganiser();
        long event = organiserEvent();
        long league = createCompetition(event, "Cleanup league", 1, 0);
        String club = "Foxes" + league;
        addSampleTeams(league, 3, club);
        addMatch(event, league, club + " 1", club + " 2", "2030-03-01 10:00:00", null, null);
        long kept = addMatch(event, league, club + " 2", club + " 3", "2030-03-08 10:00:00", null, null);
        CompetitionActivity panel = openPanel(league);

        // Panel entry 3 opens the matches list, and entry 0 further down opens the teams list;
        // both lists use the same recycler view id.
        panelAction(panel, 3);
        CompetitionMatchesActivity matches = next(CompetitionMatchesActivity.class);
        RecyclerView matchList = matches.findViewById(R.id.admin_teams_competition_recycler_view);
        waitFor(() -> texts(matchList).contains(club + " 3"));
        // The row is picked by the first club's name, which appears only in the first match.
        deleteRow(matches, matchList, rowWith(matchList, club + " 1"));
        waitFor(() -> matchesOf(league).size() == 1);
        // The one match left in the store must be the one saved as kept.
        assertEquals(kept, matchesOf(league).get(0).path("_id").asLong());
        waitFor(() -> !texts(matchList).contains(club + " 1"));

        panelAction(panel, 0);
        CompetitionTeamsActivity teams = next(CompetitionTeamsActivity.class);
        RecyclerView teamList = teams.findViewById(R.id.admin_teams_competition_recycler_view);
        waitFor(() -> texts(teamList).contains(club + " 3"));
        deleteRow(teams, teamList, rowWith(teamList, club + " 3"));
        // The league's enrolled relation drops from three teams to two, and the deleted club is no
        // longer among them.
        waitFor(() -> server().store().related("enrolled", league).size() == 2);
        assertFalse(server().store().related("enrolled", league).contains(teamId(club + " 3")));
        waitFor(() -> !texts(teamList).contains(club + " 3"));
    }

    @Test
    public void groupDragStoresGroupAndUndoEmptiesGroups() {
        logInOrganiser();
        long event = organiserEvent();
        // Built with three as the type argument and two groups.
        long cup = createCompetition(event, "Drag cup", 3, 2);
        String club = "Storks" + cup;
        addSampleTeams(cup, 2, club);
        CompetitionActivity panel = openPanel(cup);
        panelAction(panel, 1);
        CompetitionGroupsActivity groups = next(CompetitionGroupsActivity.class);
        RecyclerView list = groups.findViewById(R.id.tied_recycler_view);
        // The list is ready when all five rows are present, in the order given by the comment
        // below.
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // pool header, club 1, club 2, group A header, group B header
        drag(list, 1, 3);
        // Dragging club 1 from row 1 past row 3, the group A header, stores group 1 under the
        // club's id, written as text, in groupsOfTeams. Club 2, which was not moved, gets no key.
        waitFor(() -> stored("competitions", cup).path("groupsOfTeams").path(String.valueOf(teamId(club + " 1"))).asLong() == 1);
        assertTrue(stored("competitions", cup).path("groupsOfTeams").path(String.valueOf(teamId(club + " 2"))).isMissingNode());

        // Reopening the groups screen now shows the undo link in the explanation text, because a
        // group holds a team.
        panelAction(panel, 1);
        CompetitionGroupsActivity again = next(CompetitionGroupsActivity.class);
        TextView link = again.findViewById(R.id.generate_groups_explanation);
        waitFor(() -> link.getText().toString().equals(again.getString(R.string.competition_undo_groups)));
        Spanned text = (Spanned) link.getText();
        // The link's ClickableSpan is invoked directly: performClick on a TextView does not reach
        // the spans in its text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        // Undoing empties groupsOfTeams, and the same text view then shows the empty-groups
        // message.
        waitFor(() -> stored("competitions", cup).path("groupsOfTeams").size() == 0
                && link.getText().toString().equals(again.getString(R.string.competition_empty_groups)));
    }

    @Test
    public void tieNoticeOpensTieScreenWhoseOrderTheTableKeeps() {
        logInOrganiser();
        long event = organiserEvent();
        // Three as the type, two groups and one knockout round.
        long cup = createCompetition(event, "Tie cup", 3, 2, 1);
        String club = "Lynx" + cup;
        addSampleTeams(cup, 4, club);
        putInGroup(cup, club + " 1", 1);
        putInGroup(cup, club + " 2", 1);
        putInGroup(cup, club + " 3", 2);
        putInGroup(cup, club + " 4", 2);
        // Group 1 has clubs 1 and 2 with a 1-1 draw; group 2 has clubs 3 and 4 with a 0-0 draw and
        // a second match still unplayed.
        addMatch(event, cup, club + " 1", club + " 2", "2030-03-01 10:00:00", 1, 1);
        addMatch(event, cup, club + " 3", club + " 4", "2030-03-01 12:00:00", 0, 0);
        long second = addMatch(event, cup, club + " 4", club + " 3", "2030-03-08 12:00:00", null, null);
        // Group 2 reports no tie issues before its second match is scored.
        assertFalse(competition(cup).getTableTiedInGroup(2).hasIssues());
        HashMap<String, Object> score = new HashMap<>();
        score.put("scoreLocal", 2);
        score.put("scoreVisitant", 1);
        score.put("statusMatch", 1);
        // Club 4 wins the second match 2-1. After that the notice names only group A, where the
        // 1-1 draw leaves clubs 1 and 2 level.
        apiService().updateScore(auth(second).getAuthenticationMap(score)).blockingFirst();

        panelAction(openPanel(cup), 1);
        CompetitionTableActivity table = next(CompetitionTableActivity.class);
        TextView notice = table.findViewById(R.id.table_issues);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(table.getString(R.string.tied_groups_explanation, "A"), notice.getText().toString());

        // The first tap on the notice is answered with RESULT_CANCELED, and the table screen must
        // stay open.
        notice.performClick();
        shadowOf(table).receiveResult(shadowOf(table).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(table.isFinishing());
        notice.performClick();
        ShadowActivity.IntentForResult request = shadowOf(table).getNextStartedActivityForResult();
        // The activity started by the second tap is built by hand from its intent, since
        // Robolectric does not start started activities on its own.
        CompetitionTableTiedActivity ties = Robolectric.buildActivity(CompetitionTableTiedActivity.class, request.intent).setup().get();
        RecyclerView list = ties.findViewById(R.id.tied_recycler_view);
        // Moving row 2 above row 1 and tapping done ends the tie screen with RESULT_OK.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        drag(list, 2, 1);
        shadowOf(ties).clickMenuItem(R.id.done);
        waitFor(ties::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ties).getResultCode());

        // Passing the tie screen's result back to the table screen makes it finish. A fresh fetch
        // then has no table issues, club 2 heads group 1, and no tied entry reports issues.
        shadowOf(table).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(ties).getResultIntent());
        assertTrue(table.isFinishing());
        Competition after = competition(cup);
        assertFalse(after.hasTableIssues());
        List<Long> order = after.getTable().stream().filter(t -> t.getGroupName() == 1).findFirst().get()
                .getItems().stream().map(TableItem::getIdTeam).collect(Collectors.toList());
        assertEquals(teamId(club + " 2"), (long) order.get(0));
        for (TableTiedItem item : after.getTableTied()) {
            assertFalse(item.hasIssues());
        }
    }

    @Test
    public void newMatchFormStoresChosenGroupAndRound() {
        logInOrganiser();
        long event = organiserEvent();
        // Three as the type, two groups and two knockout rounds.
        long cup = createCompetition(event, "Groups cup", 3, 2, 2);
        String club = "Bulls" + cup;
        addSampleTeams(cup, 2, club);
        putInGroup(cup, club + " 1", 1);
        putInGroup(cup, club + " 2", 1);
        panelAction(openPanel(cup), 3);
        CompetitionMatchesActivity matches = next(CompetitionMatchesActivity.class);
        waitFor(() -> matches.findViewById(R.id.fab_menu).getVisibility() == View.VISIBLE);
        matches.findViewById(R.id.fab_add_match).performClick();
        waitFor(() -> true);
        // Both teams are picked through their autocomplete fields, then the date and time are
        // typed as text.
        pickTeam(matches.findViewById(R.id.team_autocomplete_text), club + " 1");
        pickTeam(matches.findViewById(R.id.opponent_autocomplete_text), club + " 2");
        ((TextView) matches.findViewById(R.id.date_edit_text)).setText("2030-05-01");
        ((TextView) matches.findViewById(R.id.time_edit_text)).setText("17:00");
        Spinner groups = matches.findViewById(R.id.group_spinner);
        Spinner rounds = matches.findViewById(R.id.round_spinner);
        // Group spinner position 1 is stored as groupCompetition 1.
        groups.setSelection(1);
        int finalRound = 0;
        // Scans the round spinner for the entry labelled round_1; per the check below, that choice
        // is stored as round 3.
        while (!rounds.getItemAtPosition(finalRound).toString().equals(matches.getString(R.string.round_1))) {
            finalRound++;
        }
        rounds.setSelection(finalRound);
        matches.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> matchesOf(cup).size() == 1);
        assertEquals(1, matchesOf(cup).get(0).path("groupCompetition").asInt());
        // the round the knockout tab names "Final" in a competition of 2 knockout rounds
        assertEquals(3, matchesOf(cup).get(0).path("round").asInt());
    }
}
