package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.competitions.registration.TeamsToRegister;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * A team manager enrols one of their teams in a competition, from the event's enrol dialog.
 */
public class TeamsToRegisterTest extends CompetitionTestBase {

    @Test
    public void tapOnOwnTeamEnrolsIt() {
        logInOrganiser();
        long competitionId = createCompetition(organiserEvent(), "Open", 1, 0);

        logIn();
        HashMap<String, Object> team = new HashMap<>();
        team.put("name", "Sharks" + competitionId);
        long sharks = apiService().addTeam(auth(0).getAuthenticationMap(team)).blockingFirst().id;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamsToRegister.class);
        intent.putExtra("com.obvodor.footballtracker.ID_COMPETITION", competitionId);
        TeamsToRegister screen = Robolectric.buildActivity(TeamsToRegister.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.team_grid_view);
        waitFor(() -> texts(list).contains("Sharks" + competitionId));

        list.getChildAt(0).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server().store().isRelated("enrolled", competitionId, sharks));
    }
}
