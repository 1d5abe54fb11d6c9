/*
 * Opens the main screen straight on the settings section for a newly logged-in user and drives
 * three entries. The profile entry must open the profile screen filled with the user's own name
 * and surname. The credits entry must show a twelve-row list whose first row opens a view intent
 * for that library's site. A four-star rating must open the store page for this package, and a
 * main screen reopened after more sessions must not show the rating dialog. openMain serves both
 * the setup and the rebuild at the end of the last test.
 */
package com.obvodor.footballtracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.ui.player.ProfileCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings entries that open other screens: the own profile, the credits list and the store
 * page after a good rating.
 */
public class SettingsPagesTest extends AppTest {

    /**
     * Built anew before each test by openSettings.
     */
    private MainCompatActivity main;

    /**
     * The navigation extra makes main open on the settings item; running the main looper for half
     * a second afterwards lets posted work and fragment transactions finish before views are
     * looked up.
     */
    private static MainCompatActivity openMain() {
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                        .putExtra("com.obvodor.footballtracker.navegation_position", R.id.settings)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /**
     * True as soon as any attached fragment is a rating dialog; used on a freshly built main
     * screen.
     */
    private static boolean showsRateDialog(MainCompatActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateAppDialog) return true;
        }
        return false;
    }

    @Before
    public void openSettings() {
        logAppIn(registerUser(null, "Nora", "Blanc", 0));
        main = openMain();
    }

    @Test
    public void profileEntryOpensOwnProfile() {
        main.findViewById(R.id.profile_text_view).performClick();
        ProfileCompatActivity profile = next(ProfileCompatActivity.class);
        assertEquals("Nora", ((EditText) profile.findViewById(R.id.name_text_view)).getText().toString());
        assertEquals("Blanc", ((EditText) profile.findViewById(R.id.surname_text_view)).getText().toString());
    }

    @Test
    public void creditsListsLibrariesAndOpensTheirSite() {
        main.findViewById(R.id.credits_text_view).performClick();
        CreditsActivity credits = next(CreditsActivity.class);
        RecyclerView list = credits.findViewById(R.id.credits_recycler_view);
        // A RecyclerView binds no rows until it is measured and laid out; the tall 10000 px layout
        // lets the first row get a view holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        assertEquals(12, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(first).contains("Android-crop"));

        first.performClick();
        Intent site = shadowOf(credits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://github.com/jdamcd/android-crop", site.getDataString());
    }

    @Test
    public void goodRatingOpensStorePageAndStopsReminders() {
        main.findViewById(R.id.rate_text_view).performClick();
        // Showing a dialog fragment is committed asynchronously, so the looper runs before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RateAppDialog dialog = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateAppDialog) dialog = (RateAppDialog) fragment;
        }
        // Four stars takes the good-rating path, which must start the store page rather than ask
        // for feedback.
        dialog.getView().findViewById(R.id.four_star).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        FootballtrackerPreferences preferences = new FootballtrackerPreferences(main);
        // Six more sessions are counted before main is rebuilt, and the dialog must still stay
        // away, so the good rating has to stop the reminders and not only put them off.
        for (int i = 0; i < 6; i++) preferences.increaseNumberSessions();
        assertFalse(showsRateDialog(openMain()));
    }
}
