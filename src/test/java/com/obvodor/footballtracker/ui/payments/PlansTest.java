package com.obvodor.footballtracker.ui.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The membership gate: a non-member is sent from any screen to the plans list; choosing a plan
 * and subscribing is refused by the unpaid billing stand-in, and the gate stays.
 */
public class PlansTest extends AppTest {

    @Test
    public void nonMemberIsGatedToPlansAndSubscribingStaysUnpaid() {
        if (server().store().all("plans").isEmpty()) {
            server().store().insert("plans", new ObjectMapper().createObjectNode().put("id", 1).put("name", "Club plan")
                    .put("description", "All features").put("currency", "€").put("price", 0).put("period", "/month"));
        }
        logAppIn(registerUser(null, "Payer", "Test", 0));
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(RuntimeEnvironment.getApplication());
        pause(500);
        FootballTrackerApplication.checkMembership();
        waitFor(preferences::getShowPlans);

        EventCompatActivity gated = Robolectric.buildActivity(EventCompatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventCompatActivity.class)).setup().get();
        assertTrue(gated.isFinishing());
        PlansActivity plans = next(PlansActivity.class);
        waitFor(() -> texts(plans.getWindow().getDecorView()).contains("Club plan"));

        plans.findViewById(R.id.plan_select_text_view).performClick();
        CheckoutActivity checkout = next(CheckoutActivity.class);
        checkout.findViewById(R.id.payment_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Payments are not available",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(preferences.getShowPlans());
    }
}
