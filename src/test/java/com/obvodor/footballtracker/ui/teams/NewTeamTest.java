/*
 * Exercises the new-team form against the test server. createTeam fills in a name with Sevilla and
 * Spain, saves through the save_team menu item, checks for RESULT_OK, then finds the stored team
 * by name and returns its _id after checking its owner. The tests build on that helper: they
 * compare the server and DataHelper copies, rename the team through the team screen's edit button,
 * and check that the form refuses an unknown country and a user whose stored id is -1. Lookups
 * return the first team with the name, so each test uses its own name.
 */
package com.obvodor.footballtracker.ui.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Team;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Creating a team (the screen startNewTeam opens), editing it from the team screen, and the form's refusals.
 */
public class NewTeamTest extends TeamsAppTest {

    /**
     * setup() takes the activity through create, start and resume, so the form's views exist when
     * the caller fills them.
     */
    private NewTeamCompatActivity openForm(Intent intent) {
        return Robolectric.buildActivity(NewTeamCompatActivity.class, intent).setup().get();
    }

    private static void fill(Activity form, String name, String city, String country) {
        ((EditText) form.findViewById(R.id.name_edit_text)).setText(name);
        ((EditText) form.findViewById(R.id.city_edit_text)).setText(city);
        ((EditText) form.findViewById(R.id.country_edit_text)).setText(country);
    }

    private static ObjectNode serverTeamNamed(String name) {
        // Gives null when no stored team has the name, which the refusal test relies on; if a name
        // repeats, the first in store order wins.
        return server().store().all("teams").stream()
                .filter(t -> t.path("name").asText().equals(name)).findFirst().orElse(null);
    }

    private long createTeam(long me, String name) {
        NewTeamCompatActivity form = openForm(new Intent(RuntimeEnvironment.getApplication(), NewTeamCompatActivity.class));
        fill(form, name, "Sevilla", "Spain");
        shadowOf(form).clickMenuItem(R.id.save_team);
        waitFor(form::isFinishing);
        // A finishing form alone does not prove success, so the result code must also be
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        ObjectNode stored = serverTeamNamed(name);
        assertNotNull(stored);
        // The stored owner must equal the id that logIn returned for this user.
        assertEquals(me, stored.path("owner").asLong());
        return stored.path("_id").asLong();
    }

    @Test
    public void createTeamStoresItOnServerAndLocally() {
        long me = logIn("Creator");
        long id = createTeam(me, "Atletico Triana");

        ObjectNode stored = storedTeam(id);
        assertEquals("Sevilla", stored.path("city").asText());
        // The form was given the country name Spain, and the server copy must hold the code ES, so
        // the save path turns the name into a code.
        assertEquals("ES", stored.path("country_code").asText());
        // A second read through DataHelper checks the local copy as well as the server's.
        Team local = new DataHelper(RuntimeEnvironment.getApplication()).getTeamById(id);
        assertNotNull(local);
        assertEquals("Atletico Triana", local.getName());
    }

    @Test
    public void ownerEditsTeamFromTeamScreen() {
        long me = logIn("Editor");
        long id = createTeam(me, "Old Name FC");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamCompatActivity.class);
        // Only the team id is passed here, unlike TeamTest.openTeam, which also sets ACTION.
        open.putExtra("com.obvodor.footballtracker.ID_TEAM", id);
        TeamCompatActivity teamScreen = Robolectric.buildActivity(TeamCompatActivity.class, open).setup().get();
        teamScreen.findViewById(R.id.fab_edit_team).performClick();

        // The edit button must open the form already filled with the team's current name.
        NewTeamCompatActivity form = next(NewTeamCompatActivity.class);
        assertEquals("Old Name FC", ((EditText) form.findViewById(R.id.name_edit_text)).getText().toString());
        ((EditText) form.findViewById(R.id.name_edit_text)).setText("New Name FC");
        shadowOf(form).clickMenuItem(R.id.save_team);
        waitFor(form::isFinishing);

        assertEquals("New Name FC", storedTeam(id).path("name").asText());
        assertEquals("New Name FC", new DataHelper(form).getTeamById(id).getName());
        // Robolectric does not carry results between activities, so the request intent and the
        // form's result intent are handed to the team screen by hand.
        Intent sent = shadowOf(teamScreen).getNextStartedActivityForResult().intent;
        shadowOf(teamScreen).receiveResult(sent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The first fragment is taken as the page showing the team, and every text under its view
        // must include the new name.
        Fragment page = teamScreen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(texts(page.getView()).contains("New Name FC"));
    }

    @Test
    public void formRefusesUnknownCountryAndAnonymousUser() {
        logIn("Careless");
        NewTeamCompatActivity form = openForm(new Intent(RuntimeEnvironment.getApplication(), NewTeamCompatActivity.class));
        // Atlantis is not a country the form can place, so saving must stop at the fields-required
        // alert and leave the form open.
        fill(form, "Nowhere United", "Atlantis", "Atlantis");
        shadowOf(form).clickMenuItem(R.id.save_team);
        assertEquals(form.getString(R.string.team_fields_required),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(!form.isFinishing());

        // With the stored user id set to -1 and valid fields, saving must show a fragment tagged
        // dialog instead of creating the team.
        new com.obvodor.footballtracker.FootballtrackerPreferences(form).setId(-1);
        fill(form, "Nowhere United", "Sevilla", "Spain");
        shadowOf(form).clickMenuItem(R.id.save_team);
        // Fragment transactions are queued, so they are run now to make the dialog findable by its
        // tag.
        form.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(form.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Neither refusal may let a team with this name reach the server.
        assertTrue(serverTeamNamed("Nowhere United") == null);
    }
}
