/*
 * Checks the competitions, referees and venues screens of an event's admin panel. Each test logs a
 * user in, adds an event and opens one screen with the event passed as an extra through openTile.
 * Data is put in place either through the API client or straight in the server's store. The
 * screen's list is then polled until its adapter count matches, and its rows are laid out by hand
 * before they are read. The last test leaves the venues screen while a delete answer is held back.
 * It then fails on any exception that the late answer throws on the main thread.
 */
package com.obvodor.footballtracker.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.competitions.CompetitionActivity;
import com.obvodor.footballtracker.ui.events.admin.EventCompetitionsActivity;
import com.obvodor.footballtracker.ui.events.admin.EventRefereesActivity;
import com.obvodor.footballtracker.ui.events.admin.EventVenuesActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The management screens that the event admin panel opens with the event: its competitions, its
 * referees and its venues.
 */
public class EventAdminTest extends AppTest {

    /**
     * The event goes in as the EXTRA_EVENT extra, and setup runs the activity through create,
     * start and resume before it is returned.
     */
    private static <T extends Activity> T openTile(Class<T> type, Event event) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", event);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A measure spec of 0 is UNSPECIFIED; without this measure and layout the list has no view
     * holders, and findViewHolderForAdapterPosition returns null for the position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void competitionsListShowsEventCompetitionAndOpensIt() {
        logAppIn(registerUser(null, "Carla", "Test", 0));
        long event = Users.addEvent("Carla Games");
        Competition competition = new Competition();
        // The competition carries the event's id in idCompetition, and its start date lies ahead.
        competition.setIdCompetition(event);
        competition.setName("Senior Division");
        competition.setFromStart("2030-03-01");
        HashMap<String, Object> body = new HashMap<>();
        body.put("competition", competition);
        // The competition is created through the API with the authentication saved in preferences
        // for the logged-in user, not through a screen.
        long id = ApiClient.getClient().create(ApiInterface.class).createCompetition(
                new Api(new FootballtrackerPreferences(RuntimeEnvironment.getApplication())).getAuthentication()
                        .getAuthenticationMap(body)).blockingFirst().id;

        EventCompetitionsActivity screen = openTile(EventCompetitionsActivity.class, Users.getEvent(event));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertTrue(texts(item).contains("Senior Division"));

        item.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompetitionActivity.class.getName(), open.getComponent().getClassName());
        // The CompetitionActivity is started with the competition as a parcelable extra, whose _id
        // must match the id the server returned.
        assertEquals(id, ((Competition) open.getParcelableExtra("com.obvodor.footballtracker.COMPETITION")).get_id());
    }

    @Test
    public void refereeInvitedByEmailIsStoredAndListed() {
        // This user is registered and logged in first, and only to get a player id for the referee
        // to invite.
        long referee = logAppIn(registerUser(null, "Ref", "Test", 0)).get_id();
        // With null given as the email, the address is read back from the server's users by
        // matching id_player.
        String email = server().store().all("users").stream()
                .filter(u -> u.path("id_player").asLong() == referee).findFirst().get().path("email").asText();
        // The organiser logs in last, so the event added next belongs to the organiser.
        logAppIn(registerUser(null, "Organiser", "Test", 0));
        long event = Users.addEvent("Referees Cup");

        EventRefereesActivity screen = openTile(EventRefereesActivity.class, Users.getEvent(event));
        // The no_elements text shows the list is empty before anyone is invited.
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.no_elements)));
        shadowOf(screen).clickMenuItem(R.id.add_menu);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ((AutoCompleteTextView) dialog.getView().findViewById(R.id.invite_player_autocomplete)).setText(email);
        dialog.getView().findViewById(R.id.add_player_accept_button).performClick();

        // The invitation is checked on the server as a "referee" relation between the event and
        // the invited player.
        waitFor(() -> server().store().isRelated("referee", event, referee));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains(email));
    }

    @Test
    public void twoInvitedRefereesShowTwoRows() {
        // Both referees are registered with known emails, and the host logs in last to own the
        // event.
        logAppIn(registerUser("ref.one@example.org", "RefOne", "Test", 0));
        logAppIn(registerUser("ref.two@example.org", "RefTwo", "Test", 0));
        logAppIn(registerUser(null, "Host", "Test", 0));
        long event = Users.addEvent("Two Referees Cup");

        EventRefereesActivity screen = openTile(EventRefereesActivity.class, Users.getEvent(event));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.no_elements)));
        // The first is picked from the name suggestions, the second typed in the next dialog.
        for (String typed : new String[]{"RefOne", "ref.two@example.org"}) {
            int before = list.getAdapter().getItemCount();
            shadowOf(screen).clickMenuItem(R.id.add_menu);
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            AutoCompleteTextView field = dialog.getView().findViewById(R.id.invite_player_autocomplete);
            field.setText(typed);
            // Only on the first pass does the typed name have to be resolved through a suggestion.
            if (before == 0) {
                // Advancing the main looper by 300 ms lets delayed suggestion work run, and then
                // exactly one match is awaited.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                waitFor(() -> field.getAdapter().getCount() == 1);
                // The item-click listener is called directly for position 0; the null views and id
                // are passed as they stand.
                field.getOnItemClickListener().onItemClick(null, null, 0, 0);
            }
            dialog.getView().findViewById(R.id.add_player_accept_button).performClick();
            // Each pass waits for the list to grow past its count before the click, so the second
            // dialog opens only after the first invite is listed.
            waitFor(() -> list.getAdapter().getItemCount() > before);
        }
        // The pause lets any late update arrive, so the count of 2 also rules out an extra row.
        pause(300);
        assertEquals(2, list.getAdapter().getItemCount());
        // The two rows' texts are joined because the order of the referees in the list is not
        // assumed.
        String rows = texts(row(list, 0)) + texts(row(list, 1));
        assertTrue(rows.contains("ref.one@example.org") && rows.contains("ref.two@example.org"));
    }

    @Test
    public void venuesListShowsStoredVenueAndDeletesIt() {
        logAppIn(registerUser(null, "Vera", "Test", 0));
        long event = Users.addEvent("Venue League");
        // The venue is written straight into the store, tied to the event through id_event.
        long pitch = server().store().insert("pitches", JsonNodeFactory.instance.objectNode()
                .put("name", "East field").put("id_event", event));

        EventVenuesActivity screen = openTile(EventVenuesActivity.class, Users.getEvent(event));
        RecyclerView list = screen.findViewById(R.id.admin_venue_competition_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).findViewById(R.id.pitch_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The row disappearing is not enough; the store must also have lost the pitch.
        assertNull(server().store().get("pitches", pitch));
        // Idling runs the screen's pending update, after which the empty list shows its
        // placeholder.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeholder_text_view).getVisibility());
    }

    @Test
    public void venueDeleteAnsweredAfterLeavingDoesNotCrash() throws Throwable {
        logAppIn(registerUser(null, "Vito", "Test", 0));
        long event = Users.addEvent("Gone Venue League");
        long pitch = server().store().insert("pitches", JsonNodeFactory.instance.objectNode()
                .put("name", "West field").put("id_event", event));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventVenuesActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", Users.getEvent(event));
        // The controller is kept, not only its activity, so the test can drive the screen through
        // pause, stop and destroy.
        ActivityController<EventVenuesActivity> screen = Robolectric.buildActivity(EventVenuesActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.admin_venue_competition_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // removed meanwhile, so the delete answers 404
        server().store().delete("pitches", pitch);

        // An exception of the answer reaches the main thread's uncaught handler, the app's crash.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // The old handler is saved so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        try {
            // The stub answers under its own lock: no answer until the user has left the screen.
            synchronized (server()) {
                row(list, 0).findViewById(R.id.pitch_delete).performClick();
                // The screen is destroyed while the lock is still held, so the delete's answer
                // cannot arrive before the user has left.
                screen.pause().stop().destroy();
                // This idle runs the main-thread work queued by leaving the screen, before any
                // answer exists.
                main.idle();
            }
            // After the lock is released, the loop polls for up to 15 seconds until the main
            // looper has work queued, which is the answer arriving; isIdle stays true while
            // nothing is queued.
            long end = System.currentTimeMillis() + 15000;
            while (main.isIdle()) {
                assertTrue("no answer", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            // This runs the answer's callback on the main thread, where an exception reaches the
            // handler set above.
            main.idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // The caught exception is rethrown so the test fails with the app's own error.
        if (crash.get() != null) {
            throw crash.get();
        }
    }
}
