/*
 * Checks that a non-member opening an event screen is sent to the plans list. Choosing a plan
 * opens a payment screen whose pay button stays disabled, and showPlans stays set. The membership
 * check must have set showPlans before the gated screen is built, because the screen decides to
 * finish at creation.
 */
package com.obvodor.footballtracker.ui.payments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The membership gate: a non-member is sent from any screen to the list of the server's plans;
 * choosing a plan gets no payment session from the unpaid billing stand-in, and the gate stays.
 */
public class PlansTest extends AppTest {

    @Test
    public void nonMemberIsGatedToPlansAndSubscribingStaysUnpaid() {
        // A user registered through registerUser alone is not marked as a member, unlike
        // PlayerAreaTest.register.
        logAppIn(registerUser(null, "Payer", "Test", 0));
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        pause(500);
        FootballTrackerApplication.checkMembership();
        waitFor(preferences::getShowPlans);

        EventCompatActivity gated = Robolectric.buildActivity(EventCompatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventCompatActivity.class)).setup().get();
        // The event screen finishes immediately and, as next shows, starts PlansActivity in its
        // place.
        assertTrue(gated.isFinishing());
        PlansActivity plans = next(PlansActivity.class);
        // Both the plan's name and its price must be rendered anywhere in the window before a plan
        // is chosen.
        waitFor(() -> texts(plans.getWindow().getDecorView()).contains("League")
                && texts(plans.getWindow().getDecorView()).contains("€25/month"));

        // findViewById returns the first matching view, so this selects the first plan shown.
        plans.findViewById(R.id.plan_select_text_view).performClick();
        PaymentActivity payment = next(PaymentActivity.class);
        // Gives the payment screen 500 ms to request a payment session; with none received, the
        // button must still be disabled.
        pause(500);
        assertFalse(payment.findViewById(R.id.payment_button).isEnabled());
        assertTrue(preferences.getShowPlans());
    }
}
