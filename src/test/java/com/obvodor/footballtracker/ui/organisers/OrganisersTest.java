/*
 * Checks the organisers section of the main screen and the organiser search, both ending on the
 * organiser's profile. Each test logs a user in and then makes another user organise an event that
 * the logged-in user follows. assertOpensProfileOf waits for the organiser's row, taps it and
 * reads the next started activity from the application shadow, so each tap must be checked before
 * the next one.
 */
package com.obvodor.footballtracker.ui.organisers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.fan.SearchOrganiserActivity;
import com.obvodor.footballtracker.ui.player.OtherPlayerActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamsAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/**
 * Organisers: the main screen's organisers section (followed organisers and all organisers) and
 * the organiser search, each opening the organiser's profile.
 */
public class OrganisersTest extends TeamsAppTest {

    /** A user who organises an event; returns the user's player id. */
    private static long organiser(String name) {
        // The organiser's own session creates the event, so the event is owned by the new user's
        // player id.
        RegisterInfo owner = register(name);
        HashMap<String, Object> event = new HashMap<>();
        event.put("token", owner.token);
        event.put("id_player", owner.profile.get_id());
        event.put("name", name + " Cup");
        long idEvent = apiService().addEvent(event).blockingFirst().id;
        // The follow request is sent with the logged-in user's authentication, not the
        // organiser's, so logIn must run before this helper or nothing links the current user to
        // the event.
        AuthenticationObject follow = api().getAuthentication();
        follow.setId(idEvent);
        // blockingFirst makes the follow finish before the helper returns, so the lists built
        // afterwards already include it.
        apiService().followEvent(follow.getAuthenticationMap(new HashMap<>())).blockingFirst();
        return owner.profile.get_id();
    }

    /**
     * Passes only if the row for the given player id appears and what tapRow returns contains the
     * name. The tap must start OtherPlayerActivity carrying a Player parcelable with the same id.
     */
    private static void assertOpensProfileOf(RecyclerView list, String name, long id) {
        waitFor(() -> listed(list, id));
        assertTrue(tapRow(list, id).contains(name));
        // getNextStartedActivity consumes the queued intent, so a second call for the same list
        // reads the next tap's intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherPlayerActivity.class.getName(), opened.getComponent().getClassName());
        Player player = opened.getParcelableExtra("com.obvodor.footballtracker.PLAYER");
        assertEquals(id, player.get_id());
    }

    @Test
    public void organisersSectionListsFollowedAndAllOrganisers() {
        logIn("Follower");
        long id = organiser("Valdivia");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class);
        // The navigation position extra opens the main screen directly on the organisers section
        // instead of its default page.
        intent.putExtra("com.obvodor.footballtracker.navegation_position", R.id.organisers);
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class, intent).setup().get();
        assertOpensProfileOf(main.findViewById(R.id.recycler_view), "Valdivia", id);

        // Action-bar navigation item 1 switches the same RecyclerView to the second list, which
        // per the class comment is all organisers.
        main.getSupportActionBar().setSelectedNavigationItem(1);
        // Runs the main-looper work posted by the switch so the reload is queued before the wait
        // for the row starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensProfileOf(main.findViewById(R.id.recycler_view), "Valdivia", id);
    }

    @Test
    public void searchOrganiserOpensProfile() {
        logIn("Searcher");
        long id = organiser("Quiroga");
        SearchOrganiserActivity search = Robolectric.buildActivity(SearchOrganiserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchOrganiserActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_name_edit_text)).setText("quiroga");
        // Advances the main looper's clock by 500 ms so work that the typing posted with a delay
        // has run before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView results = search.findViewById(R.id.search_team_recycler_view);
        assertOpensProfileOf(results, "Quiroga", id);
    }
}
