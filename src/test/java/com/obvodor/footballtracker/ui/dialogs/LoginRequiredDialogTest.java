/*
 * Checks that saving a new event while logged out asks for a login instead of saving. The test
 * fills the event form without logging in and taps save. It then finds the dialog fragment by its
 * tag, checks the message and accepts. The next started activity must be the welcome screen, and
 * the server must hold no event.
 */
package com.obvodor.footballtracker.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.ui.events.AddEditEventActivity;
import com.obvodor.footballtracker.ui.signup.WelcomeCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The accept/cancel dialog that a screen shows to a visitor who is not logged in: accepting leads
 * to the welcome screen, and nothing is sent to the server.
 */
public class LoginRequiredDialogTest extends AppTest {

    @Test
    public void savingEventLoggedOutAsksForLoginAndAcceptOpensWelcome() {
        // No login happens before this screen opens, so the save below runs as a visitor.
        AddEditEventActivity screen = Robolectric.buildActivity(AddEditEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEditEventActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.name_edit_text)).setText("Guest Cup");
        ((EditText) screen.findViewById(R.id.city_edit_text)).setText("Valencia");
        ((EditText) screen.findViewById(R.id.country_edit_text)).setText("Spain");
        shadowOf(screen).clickMenuItem(R.id.save_competition);
        // Idling the main looper lets the dialog fragment be committed and shown before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        CustomDialogFragment dialog = (CustomDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals(screen.getString(R.string.login_required_message),
                String.valueOf(((TextView) alert.findViewById(android.R.id.message)).getText()));
        // The positive button is the accept choice, which starts the welcome screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent welcome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeCompatActivity.class.getName(), welcome.getComponent().getClassName());
        // An empty events store shows that the refused save sent nothing to the server.
        assertTrue(server().store().all("events").isEmpty());
    }
}
