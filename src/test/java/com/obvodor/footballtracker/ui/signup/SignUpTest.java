/*
 * Walks the e-mail sign-up path from the welcome screen: the sign-up button, the terms screen with
 * consent ticked, then the e-mail form with name, surname, e-mail and password. The next started
 * activity must be profile onboarding, carrying a player whose nickname is the first name, a dot
 * and the surname. The server must hold a user with that e-mail, and the preferences must store
 * the same id as the parcelled player.
 */
package com.obvodor.footballtracker.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-up with e-mail from the welcome screen: the server keeps the user and the app goes on to
 * profile onboarding with the new player.
 */
public class SignUpTest extends AppTest {

    @Test
    public void signUpWithEmailStoresUserAndOpensOnboarding() {
        WelcomeCompatActivity welcome = Robolectric.buildActivity(WelcomeCompatActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        // The pager's attached pages are scanned, and the sign-up button is pressed on each page
        // whose log-in container is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.login_container).getVisibility() == View.VISIBLE) {
                page.findViewById(R.id.signup_button).performClick();
            }
        }

        SignupActivity terms = next(SignupActivity.class);
        ((CheckBox) terms.findViewById(R.id.gdpr_checkbox)).setChecked(true);
        terms.findViewById(R.id.register_button).performClick();

        SignupEmailActivity form = next(SignupEmailActivity.class);
        ((EditText) form.findViewById(R.id.name_edit_text)).setText("Ana");
        ((EditText) form.findViewById(R.id.surname_edit_text)).setText("Ruiz");
        ((EditText) form.findViewById(R.id.email_edit_text)).setText("ana.signup@example.org");
        ((EditText) form.findViewById(R.id.password_edit_text)).setText("secret123");
        form.findViewById(R.id.register_button).performClick();

        // Registration answers asynchronously; peeking waits without taking the intent, then
        // getNextStartedActivity takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent onboarding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        Player player = onboarding.getParcelableExtra("com.obvodor.footballtracker.player");
        // The nickname joins the entered first name and surname with a dot.
        assertEquals("Ana.Ruiz", player.getNickname());

        ObjectNode user = server().store().all("users").stream()
                .filter(u -> u.path("email").asText().equals("ana.signup@example.org")).findFirst().orElse(null);
        assertNotNull(user);
        // The stored id and the parcelled player's id must be the same.
        assertEquals(player.get_id(), new FootballtrackerPreferences(form).getId());
    }
}
