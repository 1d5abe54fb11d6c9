/*
 * Checks enrolment from the team manager's side, first on the team picker screen alone and then
 * through the event page. In each test an organiser creates the competition and a separate login
 * creates the team to enrol. The event-page path opens the enrol dialog, picks the first
 * competition and taps the team on the picker. It then hands the picker's result back to the page,
 * which shows either enrolled or waiting-list text. The server's store is checked for the
 * "enrolled" relation between competition and team.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.competitions.registration.TeamsToRegister;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * A team manager enrols one of their teams in a competition, from the event's enrol dialog, and
 * the event page tells how it went.
 */
public class TeamsToRegisterTest extends CompetitionTestBase {

    @Test
    public void tapOnOwnTeamEnrolsIt() {
        logInOrganiser();
        long competitionId = createCompetition(organiserEvent(), "Open", 1, 0);

        // The team below is created under this second login with auth(0), not under the organiser.
        logIn();
        HashMap<String, Object> team = new HashMap<>();
        // The competition id as a suffix makes the name unique, so the list text check finds this
        // team only.
        team.put("name", "Sharks" + competitionId);
        long sharks = apiService().addTeam(auth(0).getAuthenticationMap(team)).blockingFirst().id;

        // The picker is opened directly with the competition id extra instead of through the event
        // page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamsToRegister.class);
        intent.putExtra("com.obvodor.footballtracker.ID_COMPETITION", competitionId);
        TeamsToRegister screen = Robolectric.buildActivity(TeamsToRegister.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.team_grid_view);
        waitFor(() -> texts(list).contains("Sharks" + competitionId));

        list.getChildAt(0).performClick();
        waitFor(screen::isFinishing);
        // A successful enrolment finishes the picker with RESULT_OK, and the store then relates
        // the team to the competition.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server().store().isRelated("enrolled", competitionId, sharks));
    }

    /** Enrols the caller's team from the event page's Enrol button; returns the page. */
    private EventCompatActivity enrolFromEventPage(long event, String teamName) {
        HashMap<String, Object> team = new HashMap<>();
        team.put("name", teamName);
        apiService().addTeam(auth(0).getAuthenticationMap(team)).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event);
        EventCompatActivity page = Robolectric.buildActivity(EventCompatActivity.class, intent).setup().get();
        View enrol = page.findViewById(R.id.enroll_event_button);
        waitFor(enrol::isShown);
        enrol.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView competitions = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.follow_competitions_recycler_view);
        // The dialog's list creates no rows until it is measured and laid out, so every poll lays
        // it out on a 1080 by 1920 frame before counting its children.
        waitFor(() -> {
            competitions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            competitions.layout(0, 0, 1080, 1920);
            return competitions.getChildCount() > 0;
        });
        competitions.getChildAt(0).findViewById(R.id.competition_following_button).performClick();
        // The intent that the page started for a result is kept, because the picker's result must
        // be delivered against it below.
        Intent sent = shadowOf(page).getNextStartedActivityForResult().intent;

        TeamsToRegister screen = next(TeamsToRegister.class);
        RecyclerView list = screen.findViewById(R.id.team_grid_view);
        waitFor(() -> texts(list).contains(teamName));
        list.getChildAt(0).performClick();
        waitFor(screen::isFinishing);
        // Robolectric does not return the picker's result on its own, so the page receives the
        // code and intent that the picker set.
        shadowOf(page).receiveResult(sent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return page;
    }

    @Test
    public void enrolmentFromEventPageIsConfirmedOrWaitlisted() {
        logInOrganiser();
        long event = createEvent("Enrolment event");
        long competition = createCompetition(event, "Spring", 1, 0);
        // no screen sets the registration flag; 2 divisions of 2 teams hold 4 teams
        stored("competitions", competition).put("registration", true).put("divisions", 2).put("max_teams_division", 2);
        // Three sample teams plus Rays make four, which fills the two divisions of two, so Owls,
        // the fifth team, finds no place left.
        addSampleTeams(competition, 3, "Sample");

        // Each enrolment runs under a fresh logIn, and the team is created under that login.
        logIn();
        EventCompatActivity page = enrolFromEventPage(event, "Rays");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(page.getString(R.string.enrolled_team)));
        assertTrue(server().store().isRelated("enrolled", competition, teamId("Rays")));

        logIn();
        EventCompatActivity full = enrolFromEventPage(event, "Owls");
        // A full competition puts the team on the waiting list: the page says so, and no
        // "enrolled" relation is stored.
        waitFor(() -> texts(full.getWindow().getDecorView()).contains(full.getString(R.string.enrolled_team_waiting_list)));
        assertFalse(server().store().isRelated("enrolled", competition, teamId("Owls")));
    }
}
