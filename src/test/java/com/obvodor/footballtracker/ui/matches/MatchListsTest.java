/*
 * Checks that the followed-matches list shows only matches of teams the user follows. Two matches
 * share a rival, and the user follows the home team of just one of them, so "Seguidos CF" must
 * appear and "Ajenos CF" must not. The follow relation is written straight into the server store
 * before the main screen is built.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertFalse;

import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The followed-matches list of the main screen's match section.
 */
public class MatchListsTest extends MatchAppTest {

    @Test
    public void followedTeamsMatchesAreListed() {
        long me = logIn("Dario");
        long other = 999;
        long followed = storeTeam(other, "Seguidos CF");
        long rival = storeTeam(other, "Otros CF");
        storeMatch(other, followed, rival);
        storeMatch(other, storeTeam(other, "Ajenos CF"), rival);
        server().store().relate("followTeam", me, followed);

        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.matches, 0);
        waitFor(() -> find(main, ListMatchesFragment.class) != null);
        // The followed matches are under navigation item 1 of the action bar. The wait needs both
        // the fragment and the followed team's name, because the fragment can exist before its
        // rows do.
        main.getSupportActionBar().setSelectedNavigationItem(1);
        waitFor(() -> find(main, ListFollowingMatches.class) != null
                && texts(find(main, ListFollowingMatches.class).getView()).contains("Seguidos CF"));
        assertFalse(texts(find(main, ListFollowingMatches.class).getView()).contains("Ajenos CF"));
    }
}
