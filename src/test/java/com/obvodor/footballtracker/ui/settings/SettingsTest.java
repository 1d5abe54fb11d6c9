/*
 * Logs a new user in, opens the main screen on the settings section and checks log-out, the three
 * web pages and feedback after a low rating. Log-out must reset the stored id, remove the local
 * player row, finish main, open the welcome screen and get the server to drop the session token.
 * Each legal or contact entry must open a web view loading a page under one shared base address.
 * One star must lead to a feedback dialog whose text reaches the server together with the player's
 * id. shown finds each dialog after the click that commits it.
 */
package com.obvodor.footballtracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.signup.WelcomeCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings section of the main screen: log-out, the legal and contact pages, and feedback
 * after a low rating.
 */
public class SettingsTest extends AppTest {

    /**
     * Kept to check the removed local row and the player id attached to the feedback.
     */
    private Player me;
    private MainCompatActivity main;

    @Before
    public void openSettings() {
        me = logAppIn(registerUser(null, "Iris", "Mora", 0));
        main = Robolectric.buildActivity(MainCompatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                        .putExtra("com.obvodor.footballtracker.navegation_position", R.id.settings)).setup().get();
        // One idle pass lets the settings fragment attach before the tests click its entries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the looper for half a second so a dialog committed by a click is attached, then returns
     * the first fragment of the type; fails the test with the type's name instead of returning
     * null.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    @Test
    public void logOutEndsSessionAndOpensWelcome() {
        // The token is read before the click so the server's sessions can be searched for it
        // afterwards.
        String token = new FootballtrackerPreferences(main).getToken();
        main.findViewById(R.id.logout_text_view).performClick();

        // -1 is the id the preferences hold with nobody logged in; the failed log-in test expects
        // the same value.
        assertEquals(-1, new FootballtrackerPreferences(main).getId());
        assertNull(new DataHelper(main).getPlayerById(me.get_id()));
        assertTrue(main.isFinishing());
        next(WelcomeCompatActivity.class);
        // Ending the session on the server can finish after the screen change, so it is polled
        // instead of asserted at once.
        waitFor(() -> server().store().all("sessions").stream().noneMatch(s -> s.path("token").asText().equals(token)));
    }

    @Test
    public void legalAndContactPagesOpenInWebView() {
        // The two arrays run in parallel: entry i must load the page whose path is pages[i], so
        // index 1, the contact entry, loads the contact page.
        int[] items = {R.id.privacy_text_view, R.id.contact_text_view, R.id.terms_text_view};
        String[] pages = {"privacy", "contact", "terms"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            WebViewCompatActivity page = next(WebViewCompatActivity.class);
            WebView web = page.findViewById(R.id.web_view);
            // The shadow records the last URL the web view was asked to load.
            assertEquals("https://www.clubapp.example/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void lowRatingSendsFeedbackToServer() {
        main.findViewById(R.id.rate_text_view).performClick();
        shown(RateAppDialog.class).getView().findViewById(R.id.one_star).performClick();

        FeedbackDialog feedback = shown(FeedbackDialog.class);
        ((EditText) feedback.getView().findViewById(R.id.feedback_edit_text)).setText("Needs dark mode");
        // The positive button sends the typed text.
        feedback.getView().findViewById(R.id.rate_positive).performClick();

        // Both the text and the player id have to match, so feedback from another player cannot
        // pass.
        waitFor(() -> server().store().all("feedback").stream()
                .anyMatch(f -> f.path("feedback").asText().equals("Needs dark mode")
                        && f.path("id_player").asLong() == me.get_id()));
    }
}
