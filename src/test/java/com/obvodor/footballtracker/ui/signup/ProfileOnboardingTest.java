/*
 * Drives the profile onboarding pager for a newly registered player. As a fan, the player goes
 * through the role, team and event pages and follows one seeded team and one seeded event found by
 * search; afterwards the server, the local database and the preferences must hold role 3, both
 * follow relations must exist, onboarding must be marked done, and main must start with the
 * history flag set. As an admin, the pager has two pages with no team page, the role becomes 4 and
 * main starts without the flag. The welcome screen must route to onboarding while the preference
 * is false and to main once it is true. The helpers work on the activity field, and every click is
 * followed by settle before the next page is looked up.
 */
package com.obvodor.footballtracker.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

/**
 * Profile onboarding after sign-up: role, teams and events pages, then one profile update on the
 * server and the main screen with the history to load.
 */
public class ProfileOnboardingTest extends AppTest {

    /**
     * Set by each test before page or pick is used.
     */
    private ProfileOnboardingActivity activity;

    /**
     * Polls the condition, running the main looper 100 ms at a time so posted work and callbacks
     * progress; fails after 15 seconds of real clock time.
     */
    private void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A fragment can sit in the manager before its view exists or after it is gone, so only
     * fragments with a view count; returns null when none does, which callers wait out with
     * settle.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    /**
     * Types the name into the page's search, waits for a result row with exactly that title,
     * presses its follow button and then the page's next button; row is a one-element array
     * because the lambda cannot assign a local variable.
     */
    private void pick(ProfileOnboardingElementFragment page, String name) {
        ((EditText) page.getView().findViewById(R.id.search_name_edit_text)).setText(name);
        RecyclerView results = page.getView().findViewById(R.id.search_team_recycler_view);
        View[] row = new View[1];
        settle(() -> {
            // Only rows currently laid out are scanned, and rows without a title view are skipped.
            for (int i = 0; i < results.getChildCount(); i++) {
                TextView title = results.getChildAt(i).findViewById(R.id.team_name);
                if (title != null && title.getText().toString().equals(name)) row[0] = results.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.team_following_button).performClick();
        page.getView().findViewById(R.id.next_fab).performClick();
    }

    @Test
    public void onboardingSendsRoleTeamsAndEventsThenOpensMain() {
        // The team and event are stored before log-in so the onboarding searches can find them.
        long team = server().store().insert("teams", JsonNodeFactory.instance.objectNode().put("name", "Kestrel Rovers").put("city", "Leeds"));
        long event = server().store().insert("events", JsonNodeFactory.instance.objectNode().put("name", "Kestrel Spring Cup"));
        Player player = logAppIn(registerUser(null, "Nora", "Vidal", 0));
        activity = Robolectric.buildActivity(ProfileOnboardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileOnboardingActivity.class)
                        .putExtra("com.obvodor.footballtracker.player", player)).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);

        View rolePage = page(ProfileOnboardingRoleFragment.class).getView();
        // The click goes to the inner view with AppCompat's checkbox id inside the fan item.
        rolePage.findViewById(R.id.role_fan).findViewById(androidx.appcompat.R.id.checkbox).performClick();
        settle(() -> page(ProfileOnboardingRoleFragment.class) != null);
        page(ProfileOnboardingRoleFragment.class).getView().findViewById(R.id.next_fab).performClick();
        // After next, the pager must stand on index 1 with the team page's view in place.
        settle(() -> pager.getCurrentItem() == 1 && page(ProfileOnboardingTeamFragment.class) != null);

        pick(page(ProfileOnboardingTeamFragment.class), "Kestrel Rovers");
        settle(() -> pager.getCurrentItem() == 2 && page(ProfileOnboardingEventFragment.class) != null);
        pick(page(ProfileOnboardingEventFragment.class), "Kestrel Spring Cup");

        // getNextStartedActivity removes each intent from the queue, so intents for other screens
        // are used up and skipped until the one for main appears.
        Intent[] main = new Intent[1];
        settle(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainCompatActivity.class.getName())) main[0] = next;
            return main[0] != null;
        });
        // The fan path asks main to load the history.
        assertTrue(main[0].getBooleanExtra("com.obvodor.footballtracker.LOAD_HISTORY", false));

        long me = player.get_id();
        assertTrue(server().store().isRelated("followTeam", me, team));
        assertTrue(server().store().isRelated("followEvent", me, event));
        ObjectNode stored = server().store().get("players", me);
        // The fan choice must be stored as role 3 on the server, in the local database and in the
        // preferences alike.
        assertEquals(3, stored.path("role").asInt());
        assertEquals(3, new DataHelper(activity).getPlayerById(me).getRole());
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(activity);
        assertTrue(preferences.getProfileOnboarding());
        assertEquals(3, preferences.getRole());
    }

    @Test
    public void adminSkipsTeamsAndWelcomeRoutesByOnboardingState() {
        Player player = logAppIn(registerUser(null, "Rosa", "Pinto", 0));
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        // With onboarding marked not done, the welcome screen below must send the logged-in player
        // to onboarding.
        preferences.setProfileOnboardingDone(false);
        Robolectric.buildActivity(WelcomeCompatActivity.class).setup();
        activity = next(ProfileOnboardingActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);

        page(ProfileOnboardingRoleFragment.class).getView().findViewById(R.id.role_admin)
                .findViewById(androidx.appcompat.R.id.checkbox).performClick();
        settle(() -> page(ProfileOnboardingRoleFragment.class) != null);
        page(ProfileOnboardingRoleFragment.class).getView().findViewById(R.id.next_fab).performClick();
        settle(() -> pager.getCurrentItem() == 1 && page(ProfileOnboardingEventFragment.class) != null);
        // The admin path removes the team page, leaving role and events: 2 pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Next is pressed on the events page without following anything.
        page(ProfileOnboardingEventFragment.class).getView().findViewById(R.id.next_fab).performClick();

        // Waits until onboarding is marked done before the server role is read.
        settle(preferences::getProfileOnboarding);
        assertEquals(4, server().store().get("players", player.get_id()).path("role").asInt());
        Intent[] main = new Intent[1];
        // Each poll assigns the next queued intent and stops at the one for main.
        settle(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && main[0].getComponent() != null && main[0].getComponent().getClassName().equals(MainCompatActivity.class.getName()));
        // The admin path starts main with no history extra at all, not merely false.
        assertFalse(main[0].hasExtra("com.obvodor.footballtracker.LOAD_HISTORY"));

        // With onboarding done, the welcome screen must now go straight to main.
        Robolectric.buildActivity(WelcomeCompatActivity.class).setup();
        next(MainCompatActivity.class);
    }
}
