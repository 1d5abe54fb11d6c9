/*
 * Opens the venue screen with an event id, fills it in and saves from the menu. The test then
 * checks either that the screen closes with RESULT_OK and the store gains a pitch for the event,
 * or that an upgrade dialog appears and the store is left as it was. saveVenue is shared by both
 * paths and does not wait, so each caller picks what it waits for.
 */
package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.ui.competitions.admin.AddPitchCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Adding a venue to an event, as the event's venues screen opens it. The place search is a
 * stand-in, so the venue goes without coordinates.
 */
public class AddPitchTest extends CompetitionTestBase {

    /**
     * Fills the venue name and the address search box, then taps save. The screen is returned at
     * once, so callers can wait either for it to finish or for a dialog.
     */
    private AddPitchCompatActivity saveVenue(long event, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPitchCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_TOURNAMENT", event);
        AddPitchCompatActivity screen = Robolectric.buildActivity(AddPitchCompatActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.pitch_name_text_view)).setText(name);
        ((EditText) screen.findViewById(R.id.places_autocomplete_search_input)).setText("Park road 1");
        shadowOf(screen).clickMenuItem(R.id.save_match);
        return screen;
    }

    @Test
    public void saveStoresVenueOfEvent() {
        logInOrganiser();
        long event = organiserEvent();
        AddPitchCompatActivity screen = saveVenue(event, "North field");

        // Finishing with RESULT_OK is how the screen reports a successful save.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The venue is found by its name; orElseThrow makes the test fail if no pitch has that
        // name.
        ObjectNode pitch = server().store().all("pitches").stream()
                .filter(p -> p.path("name").asText().equals("North field")).findFirst().orElseThrow(AssertionError::new);
        assertEquals(event, pitch.path("id_event").asLong());
    }

    /** The server's plans let a non-member add two venues to an event. */
    @Test
    public void nonMemberPastVenueLimitSeesUpgradePrompt() {
        logInOrganiser();
        // A fresh event is used so that venues added to the shared organiser event by other tests
        // do not count toward the limit.
        long event = createEvent("Venue limit event");
        for (String name : new String[]{"Field 1", "Field 2"}) {
            AddPitchCompatActivity screen = saveVenue(event, name);
            // Each of the first two saves is waited for, so two venues are stored before the third
            // save is tried.
            waitFor(screen::isFinishing);
        }
        AddPitchCompatActivity screen = saveVenue(event, "Field 3");

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("limit of venues"));
        // When the limit is hit, the screen stays open behind the dialog and the store still holds
        // only the two earlier venues.
        assertFalse(screen.isFinishing());
        assertEquals(2, server().store().all("pitches").stream().filter(p -> p.path("id_event").asLong() == event).count());
    }
}
