/*
 * Checks, under Robolectric, that a match owner can delete one live event from the match screen's
 * events tab. addEvent creates the events directly through the API client with the stored
 * authentication, so they already exist when the screen loads. The test then opens the match,
 * pages to the events tab, clicks the away delete button on the 67-minute row, and checks the
 * server store and then the list.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.MatchEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The owner deletes a match event from the live events tab.
 */
public class MatchEventsTest extends MatchAppTest {

    /**
     * Builds the event, wraps it under the "match_event" key and blocks for the first response;
     * the returned id is the one the server assigned, which the test later uses to look the event
     * up in the store.
     */
    private static long addEvent(long idMatch, long idTeam, int type, int minute) {
        MatchEvent event = new MatchEvent();
        event.setIdMatch(idMatch);
        event.setIdTeam(idTeam);
        event.setType(type);
        event.setMinute(minute);
        HashMap<String, Object> body = new HashMap<>();
        body.put("match_event", event);
        AuthenticationObject auth = new Api(new FootballtrackerPreferences(RuntimeEnvironment.getApplication())).getAuthentication();
        return ApiClient.getClient().create(ApiInterface.class).createMatchEvent(auth.getAuthenticationMap(body)).blockingFirst().id;
    }

    @Test
    public void ownerDeletesEvent() {
        long me = logIn("Gloria");
        long home = storeTeam(me, "Abetos", "Ulpiano");
        long away = storeTeam(me, "Arces", "Teodoro");
        long id = storeMatch(me, home, away);
        long kept = addEvent(id, home, 4, 23);
        long gone = addEvent(id, away, 4, 67);
        MatchCompatActivity screen = openMatch(id);
        ViewPager pager = screen.findViewById(R.id.pager);
        // Waiting for all four pages first keeps setCurrentItem(2) from being clamped to a page
        // that the adapter doesn't report yet.
        waitFor(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        waitFor(() -> find(screen, MatchLiveEventFragment.class) != null);
        RecyclerView list = find(screen, MatchLiveEventFragment.class).getView().findViewById(R.id.content_recycler_view);
        // The 67-minute event was added for the away team, so its row carries the away delete
        // button rather than the home one.
        MatchFactsTest.row(list, "67'").findViewById(R.id.match_event_delete_away_button).performClick();

        // Deletion runs asynchronously. First the server must drop the away event; the home event
        // must still be stored with its match id; only then is the list expected to shrink to the
        // single 23-minute row.
        waitFor(() -> server().store().get("matchEvents", gone) == null);
        assertEquals(id, server().store().get("matchEvents", kept).path("id_match").asLong());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        MatchFactsTest.row(list, "23'");
        assertFalse(texts(list).contains("67'"));
    }
}
