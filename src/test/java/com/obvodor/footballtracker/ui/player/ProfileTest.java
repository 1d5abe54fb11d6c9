/*
 * Edits the user's own profile from the home's edit menu item. ProfileCompatActivity is built by
 * hand from the intent that the home started for a result, and its result is passed back to the
 * home. The test checks the stored server record, the local player, the refreshed header and the
 * reopened form. A second test enters imperial units, which must be saved in metric, and checks
 * that a non-member still has showPlans set.
 */
package com.obvodor.footballtracker.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Editing the own profile from the home's menu: the form saves to the server and the local
 * database, and the home shows the new header.
 */
public class ProfileTest extends PlayerAreaTest {

    /**
     * The request is handed back through a one-element array so that the test can later deliver
     * the profile's result to the same request.
     */
    private static ProfileCompatActivity openFromHome(MainCompatActivity main, ShadowActivity.IntentForResult[] request) {
        shadowOf(main).clickMenuItem(R.id.edit);
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProfileCompatActivity.class.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileCompatActivity.class, request[0].intent).setup().get();
    }

    /**
     * Selects the spinner position whose item id equals the given id, which for the team spinner
     * is the team id; with no match the selection is unchanged.
     */
    private static void select(Spinner spinner, long id) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemIdAtPosition(i) == id) spinner.setSelection(i);
        }
    }

    @Test
    public void editProfileSavesAndHomeShowsIt() {
        RegisterInfo me = register("marta.profile@example.org", "Marta", "Vidal", 1);
        long team = insertTeam(me, "Riverside FC");
        MainCompatActivity main = logIn("marta.profile@example.org");
        DataHelper db = new DataHelper(main);
        // The team must be in the local database before the form opens, otherwise the team spinner
        // cannot offer it.
        waitFor(() -> db.getTeamById(team) != null);

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ProfileCompatActivity profile = openFromHome(main, request);
        ((EditText) profile.findViewById(R.id.surname_text_view)).setText("Vidal Ruiz");
        ((EditText) profile.findViewById(R.id.location_text_view)).setText("Porto, Portugal");
        ((EditText) profile.findViewById(R.id.weight_edit_text)).setText("70");
        ((EditText) profile.findViewById(R.id.height_edit_text)).setText("175");
        ((Spinner) profile.findViewById(R.id.position_spinner)).setSelection(1);
        select(profile.findViewById(R.id.team_spinner), team);
        shadowOf(profile).clickMenuItem(R.id.done);
        // Pressing done saves and closes the form, so a finishing activity marks the end of the
        // save.
        waitFor(profile::isFinishing);

        ObjectNode stored = stored("players", me.profile.get_id());
        assertEquals("Vidal Ruiz", stored.path("surname").asText());
        // The location text is split at its comma into city and country.
        assertEquals("Porto", stored.path("city").asText());
        assertEquals("Portugal", stored.path("country").asText());
        assertEquals(70, stored.path("weight").asInt());
        assertEquals(175, stored.path("height").asInt());
        assertEquals(team, stored.path("default_team").asLong());
        assertEquals(profile.getString(R.string.position_defender), stored.path("position").asText());
        Player local = db.getPlayerById(me.profile.get_id());
        assertEquals("Vidal Ruiz", local.getLastName());

        // Delivers the profile's result intent to the home as the system would, which refreshes
        // the header.
        shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        assertEquals("Marta Vidal Ruiz", ((TextView) main.findViewById(R.id.name_text_view)).getText().toString());
        assertEquals("Riverside FC", ((TextView) main.findViewById(R.id.default_team_text_view)).getText().toString());

        ProfileCompatActivity again = openFromHome(main, request);
        // The reopened form must come back with the saved position selected.
        assertEquals(1, ((Spinner) again.findViewById(R.id.position_spinner)).getSelectedItemPosition());
    }

    @Test
    public void imperialUnitsAreSavedMetricAndNonMemberKeepsPlans() {
        RegisterInfo me = register("ian.profile@example.org", "Ian", "Reid", 1);
        // register made the user a member, so membership is switched off again here.
        server().setMember(me.profile.get_id(), false);
        MainCompatActivity main = logIn("ian.profile@example.org");
        ProfileCompatActivity profile = openFromHome(main, new ShadowActivity.IntentForResult[1]);
        ((Spinner) profile.findViewById(R.id.weight_measure_spinner)).setSelection(1);
        ((Spinner) profile.findViewById(R.id.height_measure_spinner)).setSelection(1);
        waitFor(() -> true);
        ((EditText) profile.findViewById(R.id.weight_edit_text)).setText("150");
        ((EditText) profile.findViewById(R.id.height_edit_text)).setText("70");
        shadowOf(profile).clickMenuItem(R.id.done);
        waitFor(profile::isFinishing);

        ObjectNode stored = stored("players", me.profile.get_id());
        // 150 pounds is about 68.04 kg and 70 inches about 177.8 cm, so the expected 68 and 178
        // match rounding to the nearest whole unit.
        assertEquals(68, stored.path("weight").asInt());
        assertEquals(178, stored.path("height").asInt());
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(profile);
        // The chosen weight unit is stored as spinner position 1 in the preferences.
        assertEquals(1, preferences.getWeight());
        assertTrue(preferences.getShowPlans());
    }
}
