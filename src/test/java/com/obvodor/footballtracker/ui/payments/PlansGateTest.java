/*
 * Drives the membership gate from the application's membership check to the screens. The check is
 * run, and the test waits for the showPlans preference to turn on. After that the main screen
 * stays open and starts PlansActivity, while the notifications screen finishes. Making the user a
 * member and checking again turns showPlans off, and a new main screen then starts nothing.
 */
package com.obvodor.footballtracker.ui.payments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.notifs.NotifCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The membership gate: the server's answer sets showPlans, the main screen then opens the plans
 * list over itself while other screens close, and a member is let through.
 */
public class PlansGateTest extends AppTest {

    @Test
    public void nonMemberIsSentToServerPlansAndMemberIsLetThrough() {
        // The account is registered without an email and is not made a member, so the first
        // membership check must report a non-member.
        Player me = logAppIn(registerUser(null, "Eva", "Lago", 0));
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());

        pause(500);
        FootballTrackerApplication.checkMembership();
        // checkMembership works asynchronously, so the test polls the preference rather than
        // reading it straight after the call.
        waitFor(preferences::getShowPlans);
        MainCompatActivity main = Robolectric.buildActivity(MainCompatActivity.class).setup().get();
        assertFalse(main.isFinishing());
        // Any screen other than the main one finishes itself while showPlans is set.
        assertTrue(Robolectric.buildActivity(NotifCompatActivity.class).setup().get().isFinishing());
        PlansActivity plans = next(PlansActivity.class);
        RecyclerView list = plans.findViewById(R.id.plans_recyclerview);
        // Each poll advances the main looper by 100 ms so the plans download can deliver its rows
        // to the list.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(list).contains("€10/month");
        });

        // Only the server's flag changes here. The app learns of it through the second membership
        // check, and showPlans must go back to false.
        server().setMember(me.get_id(), true);
        FootballTrackerApplication.checkMembership();
        waitFor(() -> !preferences.getShowPlans());
        // Clears the intents queued by the earlier screens so that the null check below only sees
        // what the new main screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(MainCompatActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
