/*
 * Checks the drawer's players list. One test filters the list by age group through the action bar.
 * The other checks that toggling the sort order refetches rows that are already on screen. Both
 * open the list from the drawer menu after logging in through the log-in screen, and they judge
 * the result from the text of the whole window.
 */
package com.obvodor.footballtracker.ui.player;

import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.util.List;

import org.junit.Test;

/**
 * The drawer's players list, by the age group chosen in the action bar.
 */
public class ListPlayersTest extends PlayerAreaTest {

    /**
     * Collects the text of every view in the window, so a name counts as shown wherever it appears
     * on the screen.
     */
    private static String screen(AppCompatActivity main) {
        return texts(main.getWindow().getDecorView());
    }

    /**
     * Finds the age group's position in the locally stored category list and selects that position
     * plus one in the action bar. For example, a group at list position 0 is navigation item 1. If
     * no group has the id, nothing is selected.
     */
    private static void chooseAgeGroup(MainCompatActivity main, long id) {
        List<AgeGroup> groups = new DataHelper(main).getAllCategories();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId() == id) main.getSupportActionBar().setSelectedNavigationItem(i + 1);
        }
    }

    @Test
    public void playersListFiltersByAgeGroup() {
        RegisterInfo senior = register("carla.list@example.org", "Carla", "Nunes", 1);
        // Each player is given a different age group on the server, so each filter should show
        // exactly one of the two names.
        stored("players", senior.profile.get_id()).put("id_age_group", 1);
        RegisterInfo veteran = register("diego.list@example.org", "Diego", "Ferro", 1);
        stored("players", veteran.profile.get_id()).put("id_age_group", 2);
        MainCompatActivity main = logIn("carla.list@example.org");

        NavigationView drawer = main.findViewById(R.id.left_drawer);
        // Opens the players section as a tap on the drawer's players entry would.
        drawer.getMenu().performIdentifierAction(R.id.players, 0);
        waitFor(() -> true);

        chooseAgeGroup(main, 2);
        // Both the presence of one name and the absence of the other are polled, so a list that
        // has not yet replaced its old rows keeps the wait going.
        waitFor(() -> screen(main).contains("Diego Ferro") && !screen(main).contains("Carla Nunes"));
        chooseAgeGroup(main, 1);
        waitFor(() -> screen(main).contains("Carla Nunes") && !screen(main).contains("Diego Ferro"));
    }

    /**
     * Toggling the order reloads the list in place; rows already on screen must show the
     * server's new data.
     */
    @Test
    public void orderToggleShowsChangedNames() {
        RegisterInfo elena = register("elena.order@example.org", "Elena", "Rocha", 1);
        MainCompatActivity main = logIn("elena.order@example.org");

        NavigationView drawer = main.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.players, 0);
        waitFor(() -> screen(main).contains("Elena Rocha"));

        // The name changes on the server only after the row is already on screen, so the new text
        // can come only from the reload.
        stored("players", elena.profile.get_id()).put("name", "Marta");
        shadowOf(main).clickMenuItem(R.id.order);
        waitFor(() -> screen(main).contains("Marta Rocha") && !screen(main).contains("Elena Rocha"));
    }
}
