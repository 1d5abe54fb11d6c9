/*
 * Registers one fixed user on the test server through the app's own API client, then builds a
 * fresh log-in screen for each test. The tests fill the e-mail and password fields and press the
 * log-in button. Valid credentials must store a positive id and start main with the user's full
 * name in the drawer header. A wrong password must bring up the log-in error alert and leave the
 * id at -1, and a malformed e-mail must be refused with its own alert without starting anything.
 * The forgotten-password link must send a recovery for the typed e-mail and confirm it with an
 * alert.
 */
package com.obvodor.footballtracker.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;


import com.competize.bowlschat.R;
import com.google.android.material.navigation.NavigationView;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Log-in with e-mail and password, its refusals, and password recovery from the log-in screen.
 */
public class LoginTest extends AppTest {
    /**
     * Built anew before every test, after the user exists on the server.
     */
    private LoginActivity login;

    @Before
    public void registerUserAndOpenLogin() {
        // Registers only when no stored user has this e-mail, so running before each test
        // registers the address at most once while the store keeps it.
        if (server().store().all("users").stream().noneMatch(u -> u.path("email").asText().equals("luis@example.org"))) {
            Player player = new Player();
            player.setName("Luis");
            player.setLastName("Gil");
            HashMap<String, Object> body = new HashMap<>();
            body.put("email", "luis@example.org");
            body.put("password", "password1");
            body.put("player", player);
            // blockingFirst waits for the first emission, so registration has finished before the
            // log-in screen opens.
            ApiClient.getClient().create(ApiInterface.class).register(body).blockingFirst();
        }
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * String.valueOf turns a missing message into the text "null" instead of throwing, so the
     * polling conditions below stay false until the right alert appears.
     */
    private String alert() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void logInOpensMainScreenWithDrawer() {
        logIn("luis@example.org", "password1");
        // Peeking leaves the intent queued, so next can still take it below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(new FootballtrackerPreferences(login).getId() > 0);

        MainCompatActivity main = next(MainCompatActivity.class);
        assertNotNull(main.findViewById(R.id.drawer_layout));
        NavigationView drawer = main.findViewById(R.id.left_drawer);
        // The header title is the first name and surname joined by one space.
        assertEquals("Luis Gil", ((TextView) drawer.getHeaderView(0).findViewById(R.id.drawer_title)).getText().toString());
    }

    @Test
    public void wrongPasswordAndMalformedEmailAreRefused() {
        logIn("luis@example.org", "wrongpass1");
        // The server's refusal arrives asynchronously, so the test waits for the alert carrying
        // the log-in error text.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && alert().equals(login.getString(R.string.error_login)));
        assertEquals(-1, new FootballtrackerPreferences(login).getId());

        logIn("luis@example", "password1");
        // This check follows the click with no wait, so the e-mail format check must run on the
        // click itself.
        assertEquals(login.getString(R.string.invalid_email), alert());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void recoverPasswordReachesServerAndShowsAlert() {
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("luis@example.org");
        // The e-mail is typed first because recovery is sent for whatever address the field holds.
        login.findViewById(R.id.forgot_password_text_view).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && alert().equals(login.getString(R.string.alert_forgot_password)));
        assertTrue(server().store().all("recoveries").stream()
                .anyMatch(r -> r.path("email").asText().equals("luis@example.org")));
    }
}
