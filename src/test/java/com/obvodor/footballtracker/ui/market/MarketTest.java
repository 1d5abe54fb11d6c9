/*
 * Tests the market screens through their option menu items. fill types the same five form fields
 * for an offer or a demand, and offer finds a stored market item by its title, or returns null. An
 * offer is saved as new, then the same screen class is opened twice with the stored id in the
 * market_item_id extra: once to change the title and once to delete. A demand from a user without
 * a team must raise an alert and store nothing.
 */
package com.obvodor.footballtracker.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A market offer: created from the offer screen, then edited and deleted from the same screen
 * opened with its id; a demand from a user with no team is refused.
 */
public class MarketTest extends AppTest {

    private static void fill(CreateMarketBaseCompatActivity screen, String title) {
        ((EditText) screen.findViewById(R.id.title_edit_text)).setText(title);
        ((EditText) screen.findViewById(R.id.message_edit_text)).setText("Left-footed winger");
        ((EditText) screen.findViewById(R.id.city_edit_text)).setText("Porto");
        ((EditText) screen.findViewById(R.id.country_edit_text)).setText("Portugal");
        ((EditText) screen.findViewById(R.id.email_edit_text)).setText("winger@example.org");
    }

    /**
     * Returns the first item in the market collection whose title matches exactly, or null when
     * none does, which is what the refusal test expects.
     */
    private static ObjectNode offer(String title) {
        return server().store().all("market").stream()
                .filter(m -> m.path("title").asText().equals(title)).findFirst().orElse(null);
    }

    @Test
    public void offerIsCreatedEditedAndDeleted() {
        logAppIn(registerUser(null, "Seller", "Test", 0));
        CreateMarketOfferCompatActivity create = Robolectric.buildActivity(CreateMarketOfferCompatActivity.class).setup().get();
        fill(create, "Winger available");
        shadowOf(create).clickMenuItem(R.id.save_market_item);
        waitFor(create::isFinishing);
        ObjectNode stored = offer("Winger available");
        assertNotNull(stored);
        assertEquals("Porto", stored.path("city").asText());
        // The server keeps the assigned id in the _id field, and the edit and delete screens are
        // opened with it.
        long id = stored.path("_id").asLong();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMarketOfferCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.market_item_id", id);
        CreateMarketOfferCompatActivity edit = Robolectric.buildActivity(CreateMarketOfferCompatActivity.class, intent).setup().get();
        // Opened with the id, the screen loads the stored offer into its form before any typing.
        assertEquals("Winger available", ((EditText) edit.findViewById(R.id.title_edit_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.title_edit_text)).setText("Winger still available");
        shadowOf(edit).clickMenuItem(R.id.save_market_item);
        waitFor(edit::isFinishing);
        assertEquals("Winger still available", server().store().get("market", id).path("title").asText());

        // Reuses the edit intent so this new screen also loads the same offer, then deletes it
        // from the menu.
        CreateMarketOfferCompatActivity delete = Robolectric.buildActivity(CreateMarketOfferCompatActivity.class, intent).setup().get();
        shadowOf(delete).clickMenuItem(R.id.delete_market_item);
        waitFor(delete::isFinishing);
        assertNull(server().store().get("market", id));
    }

    @Test
    public void demandWithoutTeamIsRefusedWithFieldsAlert() {
        logAppIn(registerUser(null, "Teamless", "Test", 0));
        CreateMarketDemandCompatActivity create = Robolectric.buildActivity(CreateMarketDemandCompatActivity.class).setup().get();
        fill(create, "Looking for a winger");
        shadowOf(create).clickMenuItem(R.id.save_market_item);
        // Saving a demand for this teamless user must show an alert whose message is the
        // market_fields_required string.
        assertEquals(create.getString(R.string.market_fields_required),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // After a short pause, the screen must still be open and no item with the demand's title
        // may have been stored.
        pause(300);
        assertFalse(create.isFinishing());
        assertNull(offer("Looking for a winger"));
    }
}
