/*
 * Drives the main activity, opened on its teams section, through Robolectric. The first test saves
 * a team through the new-team form, waits for it in the team grid, opens it by clicking the first
 * row and checks that the add button starts the form for a result. The second test has another
 * registered user create a team, switches the action bar to navigation item 1 and taps that team's
 * row in the recycler view. Both tests log a fresh user in before the main screen is built.
 */
package com.obvodor.footballtracker.ui.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The teams section of the main screen: the user's own teams from the local database, all teams
 * from the server, opening a team from a list and the add-team button.
 */
public class ListTeamsTest extends TeamsAppTest {

    private static MainCompatActivity openTeamsSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class);
        // The section is chosen by passing the teams menu id under this extra key.
        intent.putExtra("com.obvodor.footballtracker.navegation_position", R.id.teams);
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class, intent).setup().get();
        // Idling the main looper runs the work that setup posted to the main thread before the
        // caller reads any views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static String shown(MainCompatActivity main) {
        return texts(main.findViewById(R.id.content_frame));
    }

    @Test
    public void myTeamsListsOwnTeamOpensItAndOffersNewTeam() {
        logIn("Lister");
        NewTeamCompatActivity form = Robolectric.buildActivity(NewTeamCompatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTeamCompatActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.name_edit_text)).setText("Local Heroes");
        ((EditText) form.findViewById(R.id.city_edit_text)).setText("Sevilla");
        ((EditText) form.findViewById(R.id.country_edit_text)).setText("Spain");
        shadowOf(form).clickMenuItem(R.id.save_team);
        // The main screen is built only once the form is finishing, so the saved team already
        // exists when the list loads.
        waitFor(form::isFinishing);

        MainCompatActivity main = openTeamsSection();
        waitFor(() -> shown(main).contains("Local Heroes"));

        RecyclerView list = main.findViewById(R.id.team_grid_view);
        // Index 0 relies on the freshly logged-in user having only the team made above.
        list.getChildAt(0).performClick();
        TeamCompatActivity team = next(TeamCompatActivity.class);
        assertEquals("Local Heroes", ((android.widget.TextView) team.findViewById(R.id.name_text_view)).getText().toString());

        main.findViewById(R.id.fab_add_team).performClick();
        // The add button must start the form for a result, so the started intent is read from the
        // for-result queue and compared by class name.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NewTeamCompatActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void allTeamsListsServerTeams() {
        logIn("Browser");
        long id = teamOfOtherUser("Remote Rovers", "Jaen");
        MainCompatActivity main = openTeamsSection();
        // Item 1 switches to the all-teams list, and idling lets that switch run before the
        // recycler view is looked up.
        main.getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The test waits on the adapter data rather than on laid-out rows, because the team may be
        // off screen; tapRow then scrolls to it.
        waitFor(() -> listed(list, id));
        String row = tapRow(list, id);
        assertTrue(row.contains("Remote Rovers") && row.contains("Jaen"));
        // A missing extra gives the fallback -1 and fails the comparison with the team id.
        assertEquals(id, shadowOf(main).getNextStartedActivity().getLongExtra("com.obvodor.footballtracker.ID_TEAM", -1));
    }
}
