/*
 * Creates an event as a logged-in user through the new-event form and checks its three results.
 * The saved event must exist on the server with the user as owner and its country turned into a
 * code. It must also be in the local db, and the event page must be started with its id.
 */
package com.obvodor.footballtracker.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.db.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Creating an event from the new-league screen: the server keeps it, the local db holds it and
 * the event page opens.
 */
public class AddEditEventTest extends AppTest {

    @Test
    public void createEventStoresItAndOpensEventPage() {
        // logAppIn returns the logged-in user, whose id must come back as the event's owner.
        long me = logAppIn(registerUser(null, "Olga", "Test", 0)).get_id();
        AddEditEventActivity screen = Robolectric.buildActivity(AddEditEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEditEventActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.name_edit_text)).setText("Spring Cup");
        ((EditText) screen.findViewById(R.id.city_edit_text)).setText("Valencia");
        ((EditText) screen.findViewById(R.id.country_edit_text)).setText("Spain");
        shadowOf(screen).clickMenuItem(R.id.save_competition);

        // The test waits until an activity has been started, which happens only after the save has
        // returned.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ObjectNode stored = server().store().all("events").stream()
                .filter(e -> e.path("name").asText().equals("Spring Cup")).findFirst().orElse(null);
        assertNotNull(stored);
        assertEquals(me, stored.path("owner").asLong());
        // The country typed as "Spain" is stored as its two-letter code "ES", not as the typed
        // name.
        assertEquals("ES", stored.path("country_code").asText());
        long id = stored.path("_id").asLong();
        // The event is also looked up in the local db by the server's id, so the screen must have
        // written it there.
        assertEquals("Spring Cup", new DataHelper(screen).getEventById(id).getName());

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventCompatActivity.class.getName(), open.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching.
        assertEquals(id, open.getLongExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", -1));
    }
}
