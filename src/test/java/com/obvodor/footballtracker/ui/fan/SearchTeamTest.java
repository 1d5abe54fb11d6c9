/*
 * Tests SearchTeamActivity, started with the JOIN extra set to false, as a signed-in user looking
 * for a team created by someone else. The team must first appear among the popular teams, then as
 * a result of a lowercase partial-name query. Its follow button is clicked twice, checking the
 * server relation and the local cache each time. A final row click must start the team screen with
 * the team's id and name.
 */
package com.obvodor.footballtracker.ui.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.ui.teams.TeamCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamsAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The fan's team search as the team lists' search menu opens it: popular teams, search by name,
 * follow and unfollow from a result, and opening a result's team screen.
 */
public class SearchTeamTest extends TeamsAppTest {

    @Test
    public void searchFollowUnfollowAndOpenTeam() {
        long me = logIn("Seeker");
        long id = teamOfOtherUser("Recreativo Cantera", "Huelva");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTeamActivity.class);
        intent.putExtra("com.obvodor.footballtracker.JOIN", false);
        SearchTeamActivity search = Robolectric.buildActivity(SearchTeamActivity.class, intent).setup().get();
        RecyclerView popular = search.findViewById(R.id.popular_elements_recycler_view);
        waitFor(() -> ((BaseViewAdapter) popular.getAdapter()).getData().stream().anyMatch(t -> t.get_id() == id));

        ((EditText) search.findViewById(R.id.search_name_edit_text)).setText("cantera");
        // Advances the main looper clock by 500 ms so that tasks the text change posted with a
        // delay run before the results are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView results = search.findViewById(R.id.search_team_recycler_view);
        waitFor(() -> texts(results).contains("Recreativo Cantera"));

        // The searched team is taken to be the first result row.
        View row = results.getChildAt(0);
        row.findViewById(R.id.team_following_button).performClick();
        waitFor(() -> server().store().isRelated("followTeam", me, id) && new DataHelper(search).getTeamById(id) != null);
        // Besides the relation and the cached team, the team id must also be in the local
        // followed-teams list.
        assertTrue(new DataHelper(search).getFollowedTeams().contains(id));

        results.getChildAt(0).findViewById(R.id.team_following_button).performClick();
        waitFor(() -> !server().store().isRelated("followTeam", me, id) && new DataHelper(search).getTeamById(id) == null);

        results.getChildAt(0).performClick();
        // The intent is read from this activity's shadow because the search screen starts the team
        // screen itself.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(TeamCompatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("com.obvodor.footballtracker.ID_TEAM", -1));
        assertEquals("Recreativo Cantera", opened.getStringExtra("com.obvodor.footballtracker.NAME"));
    }
}
