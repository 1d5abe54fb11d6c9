/*
 * Checks that the search box in the main screen's options menu filters the my-matches list. Two
 * matches are stored for the user, and the main screen is started with the LOAD_HISTORY extra. The
 * list must first show both matches. Queries are then set without submitting, and the shown texts
 * are checked after each one.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Searching the main screen's "my matches" list, loaded from the user's history.
 */
public class MyMatchesSearchTest extends MatchAppTest {

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 before reading its texts, because a
     * RecyclerView adds its row views during layout. Each call lays it out again, so rows changed
     * by filtering are seen.
     */
    private static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    @Test
    public void searchFiltersMyMatches() {
        long me = logIn("Julia");
        storeMatch(me, storeTeam(me, "Robledal"), storeTeam(me, "Pinar"));
        storeMatch(me, storeTeam(me, "Encinar"), storeTeam(me, "Sabinar"));

        // as the welcome screen starts it after log-in
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                .putExtra("com.obvodor.footballtracker.LOAD_HISTORY", true);
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class, start).setup().get();
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.matches, 0);
        waitFor(() -> find(main, ListMyMatchesFragment.class) != null);
        RecyclerView list = find(main, ListMyMatchesFragment.class).getView().findViewById(R.id.match_grid_view);
        waitFor(() -> shown(list).contains("Robledal") && shown(list).contains("Encinar"));

        SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.search).getActionView();
        // The lowercase "robl" must still hide Encinar. The non-empty check after the wait shows
        // that the filter did not simply clear the list.
        search.setQuery("robl", false);
        waitFor(() -> !shown(list).contains("Encinar"));
        assertFalse(shown(list).isEmpty());
        search.setQuery("Sabin", false);
        waitFor(() -> shown(list).contains("Encinar") && !shown(list).contains("Robledal"));
    }
}
