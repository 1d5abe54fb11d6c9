package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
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

/**
 * Adding a venue to an event, as the event's venues screen opens it. The place search is a
 * stand-in, so the venue goes without coordinates.
 */
public class AddPitchTest extends CompetitionTestBase {

    @Test
    public void saveStoresVenueOfEvent() {
        logInOrganiser();
        long event = organiserEvent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPitchCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_TOURNAMENT", event);
        AddPitchCompatActivity screen = Robolectric.buildActivity(AddPitchCompatActivity.class, intent).setup().get();

        ((TextView) screen.findViewById(R.id.pitch_name_text_view)).setText("North field");
        ((EditText) screen.findViewById(R.id.places_autocomplete_search_input)).setText("Park road 1");
        shadowOf(screen).clickMenuItem(R.id.save_match);

        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ObjectNode pitch = server().store().all("pitches").stream()
                .filter(p -> p.path("name").asText().equals("North field")).findFirst().orElseThrow(AssertionError::new);
        assertEquals(event, pitch.path("id_event").asLong());
    }
}
