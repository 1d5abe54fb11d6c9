/*
 * The logged-in user creates an event and opens the admin sponsors screen for it, adds a sponsor
 * through the add screen, and checks that the server keeps it with the event's id and the entered
 * link. The add request is then answered, and the sponsor list on the admin screen must hold
 * exactly one item. recycler finds that list by walking the view tree.
 */
package com.obvodor.footballtracker.ui.sponsors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.ui.events.Users;
import com.obvodor.footballtracker.ui.events.admin.EventSponsorsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The event owner adds a sponsor from the admin sponsors screen; the server keeps it under the
 * event and the sponsor list holds it.
 */
public class SponsorsTest extends AppTest {

    @Test
    public void ownerAddsSponsorAndItIsListed() {
        logAppIn(registerUser(null, "Sponsored", "Test", 0));
        long event = Users.addEvent("Sponsor Cup");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventSponsorsActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", Users.getEvent(event));
        EventSponsorsActivity admin = Robolectric.buildActivity(EventSponsorsActivity.class, intent).setup().get();

        shadowOf(admin).clickMenuItem(R.id.add_menu);
        // Peeking keeps the request queued for next to take, and keeps its intent so the result
        // can be handed back later.
        Intent addIntent = shadowOf(admin).peekNextStartedActivityForResult().intent;
        AddSponsortActivity add = next(AddSponsortActivity.class);
        ((EditText) add.findViewById(R.id.sponsor_name_edit_text)).setText("Bakery Ruiz");
        ((EditText) add.findViewById(R.id.sponsor_message_edit_text)).setText("Fresh bread");
        ((EditText) add.findViewById(R.id.sponsor_link_edit_text)).setText("https://bakery.example");
        shadowOf(add).clickMenuItem(R.id.save_competition);
        // Saving runs asynchronously; the add screen finishes once the save is done.
        waitFor(add::isFinishing);
        // The entered link must be stored in the sponsor's url field, and the sponsor must be tied
        // to this event's id.
        assertTrue(server().store().all("sponsors").stream().anyMatch(s -> s.path("name").asText().equals("Bakery Ruiz")
                && s.path("id_event").asLong() == event && s.path("url").asText().equals("https://bakery.example")));

        // A cancelled result with no data is handed back, yet the list must still reach one item.
        shadowOf(admin).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        RecyclerView list = recycler(admin.getWindow().getDecorView());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the tree
     * holds none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
