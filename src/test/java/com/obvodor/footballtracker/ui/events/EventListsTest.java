/*
 * Drives the main screen's events tab under Robolectric. openEvents starts MainCompatActivity on
 * the competitions navigation item, and child finds the fragment that ListEventsFragment currently
 * shows in its container. The first test checks the my-events page against an event the logged-in
 * user created. It then follows the row click and the add button to the activities they start. The
 * second test logs in a different user and switches to the all-events page to find another user's
 * event.
 */
package com.obvodor.footballtracker.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The events lists of the main screen: my events (pull to refresh, open one, add button) and all
 * events.
 */
public class EventListsTest extends AppTest {

    /**
     * Setup takes the activity through its lifecycle, and idling the main looper then runs the
     * tasks it posted, so the fragments are attached before child is called.
     */
    private static MainCompatActivity openEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.navegation_position", R.id.competitions);
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the fragment in the first ListEventsFragment's container, which is the my-events or
     * all-events page depending on the selected tab. It fails with an AssertionError when no such
     * fragment is attached.
     */
    private static Fragment child(MainCompatActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListEventsFragment) {
                return f.getChildFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
        throw new AssertionError("no events list");
    }

    @Test
    public void myEventsRefreshShowsOwnedEventOpensItAndOffersAdd() {
        logAppIn(registerUser(null, "Mia", "Test", 0));
        long event = Users.addEvent("Mia Trophy");
        MainCompatActivity main = openEvents();
        ListMyEventsFragment mine = (ListMyEventsFragment) child(main);

        mine.onRefresh();
        RecyclerView list = mine.getView().findViewById(R.id.tournament_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A 0 measure spec is UNSPECIFIED; measuring and then laying out at 1080x1920 makes the
        // RecyclerView bind its rows, without which findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("Mia Trophy"));

        row.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventCompatActivity.class.getName(), open.getComponent().getClassName());
        // The started intent must carry the id that addEvent returned, under the event screen's
        // extra key; -1 comes back only when the extra is absent.
        assertEquals(event, open.getLongExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", -1));

        mine.getView().findViewById(R.id.fab_add_event).performClick();
        assertEquals(AddEditEventActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allEventsListsOthersEvents() {
        logAppIn(registerUser(null, "Other", "Test", 0));
        Users.addEvent("Open Series");
        logAppIn(registerUser(null, "Viewer", "Test", 0));
        MainCompatActivity main = openEvents();
        // Index 1 of the action bar navigation is the all-events page; idling lets the fragment
        // swap happen before child looks it up.
        main.getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment all = child(main);
        assertTrue(all instanceof ListAllEventsFragment);

        waitFor(() -> texts(all.getView()).contains("Open Series"));
    }
}
