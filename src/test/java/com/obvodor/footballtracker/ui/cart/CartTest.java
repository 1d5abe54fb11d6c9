/*
 * Robolectric tests drive the app's cart screens against the test server whose store they read and
 * change directly through server().store(). Each test logs in a player and puts a row in the
 * "cart" collection, either by seeding it or by tapping through the gallery. It then opens the
 * real activities with intents and polls with waitFor until the asynchronous loads reach the views
 * or the store. Both tests use cartRow to see what the store holds for the logged-in player, so
 * they can check each UI action against stored data.
 */
package com.obvodor.footballtracker.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.ui.events.Users;
import com.obvodor.footballtracker.ui.pictures.GalleryCompatActivity;
import com.obvodor.footballtracker.ui.pictures.SlidingGalleryCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.ui.teams.TeamsAppTest;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying a gallery picture: it goes into the cart from the picture slider, the cart screen shows
 * it, changes its quantity and total, removes it, and checkout stays unpaid.
 */
public class CartTest extends TeamsAppTest {

    /**
     * Scans every row of the "cart" collection and returns the first whose id_player equals the
     * given id, or null when there is none. The tests poll it until it turns non-null after an add
     * and null after a remove, so only one row per player is expected.
     */
    private static ObjectNode cartRow(long me) {
        return server().store().all("cart").stream().filter(o -> o.path("id_player").asLong() == me).findFirst().orElse(null);
    }

    @Test
    public void cartReloadedAfterCheckoutKeepsOneRowPerItem() {
        long me = logIn("Returner");
        // The row is seeded straight into the store with only a digital price of 5 and no physical
        // price or quantity, so the expected total is 5€.
        server().store().insert("cart", new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode()
                .put("id_player", me).put("id_picture", 1).put("photoUrl", "file:///tmp/back.jpg").put("digital_price", 5));
        // The extra holds the navigation item id, so the main screen opens on its cart tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCompatActivity.class)
                .putExtra("com.obvodor.footballtracker.navegation_position", R.id.cart);
        ActivityController<MainCompatActivity> controller = Robolectric.buildActivity(MainCompatActivity.class, intent).setup();
        RecyclerView cart = controller.get().findViewById(R.id.cart_recycler_view);
        TextView total = controller.get().findViewById(R.id.total_price_text_view);
        // Both conditions are polled together because the list and the total are filled
        // asynchronously and may land at different times.
        waitFor(() -> cart.getAdapter().getItemCount() == 1 && total.getText().toString().equals("5€"));

        // On the main screen this button is the one that leads to checkout, as the second test
        // shows by catching CartCheckoutCompatActivity after the same tap.
        controller.get().findViewById(R.id.add_cart_button).performClick();
        controller.pause().stop();
        // Stopping and restarting makes the screen load the cart again, so a reload that appended
        // to the rows already shown would leave two items instead of one.
        controller.restart().start().resume();
        // A fixed wait is used because the expected state, one item and 5€, is the same before and
        // after the reload, so no condition could show that the reload has finished.
        pause(500);
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("5€", total.getText().toString());

        // A view holder for position 0 exists only after a layout pass, so the list is measured
        // and laid out at 1080 by 1920 before it is looked up.
        cart.measure(0, 0);
        cart.layout(0, 0, 1080, 1920);
        cart.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_remove_cart).performClick();
        // The removal is confirmed in the store first, and only then is the adapter expected to
        // have no items.
        waitFor(() -> cartRow(me) == null);
        assertEquals(0, cart.getAdapter().getItemCount());
    }

    @Test
    public void buyPictureEditCartAndCheckOutUnpaid() {
        long me = logIn("Buyer");
        // The picture belongs to the event through id_element, and to_buy marks it as one that can
        // be bought.
        long event = Users.addEvent("Shop League");
        long picture = server().store().insert("pictures", new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode()
                .put("id_element", event).put("photoUrl", "file:///tmp/shop.jpg").put("to_buy", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ELEMENT", Users.getEvent(event));
        intent.putExtra("com.obvodor.footballtracker.ADMIN", true);
        GalleryCompatActivity gallery = Robolectric.buildActivity(GalleryCompatActivity.class, intent).setup().get();
        RecyclerView pictures = gallery.findViewById(R.id.recycler_view);
        waitFor(() -> listed(pictures, picture));
        // Tapping the row opens the sliding gallery for that picture; next(...) then builds the
        // activity the gallery started.
        tapRow(pictures, picture);

        next(SlidingGalleryCompatActivity.class).findViewById(R.id.add_cart_button).performClick();
        waitFor(() -> cartRow(me) != null);
        ObjectNode row = cartRow(me);
        // The new row must point at the picture that was just tapped.
        assertEquals(picture, row.path("id_picture").asLong());
        // the shop's prices and order: no action of the app sets them
        row.put("physical_price", 12).put("digital_price", 5).put("id_order", "order-7").put("cart_value", 29);

        // The gallery's cart menu item opens the main screen, which must show the prices written
        // into the row above.
        shadowOf(gallery).clickMenuItem(R.id.cart_element);
        MainCompatActivity main = next(MainCompatActivity.class);
        RecyclerView cart = main.findViewById(R.id.cart_recycler_view);
        TextView total = main.findViewById(R.id.total_price_text_view);
        waitFor(() -> cart.getAdapter().getItemCount() == 1 && cart.findViewHolderForAdapterPosition(0) != null);
        View item = cart.findViewHolderForAdapterPosition(0).itemView;
        // At this point quantity_physical is unset, so the total is the digital price alone: 5€.
        assertEquals("5€", total.getText().toString());
        // Each tap on this view raises quantity_physical in the store by one, so the test waits
        // for 1 and then 2.
        item.findViewById(R.id.up_quantity_text_view).performClick();
        waitFor(() -> cartRow(me).path("quantity_physical").asInt() == 1);
        item.findViewById(R.id.up_quantity_text_view).performClick();
        waitFor(() -> cartRow(me).path("quantity_physical").asInt() == 2);
        // With two physical copies the total is 5 + 2 × 12 = 29, which is also the cart_value
        // written into the row.
        assertEquals("29€", total.getText().toString());
        // Changing the quantity must leave the row's picture link as it was.
        assertEquals("file:///tmp/shop.jpg", cartRow(me).path("photoUrl").asText());

        main.findViewById(R.id.add_cart_button).performClick();
        CartCheckoutCompatActivity checkout = next(CartCheckoutCompatActivity.class);
        // The shop payment route must end in the error_sending_order message, which is searched
        // for anywhere in the window's text.
        checkout.findViewById(R.id.pay_shop_button).performClick();
        waitFor(() -> texts(checkout.getWindow().getDecorView()).contains(checkout.getString(R.string.error_sending_order)));
        // The in-app route starts the payment SDK's PaymentActivity for a result. Only the
        // launched intent and its PayPalPayment extra are checked, and no result is returned, so
        // the order stays unpaid.
        checkout.findViewById(R.id.pay_app_button).performClick();
        Intent payment = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getParcelableExtra("com.paypal.android.sdk.payment") instanceof PayPalPayment);

        // The item view was captured on the main screen before checkout opened, and it still
        // removes the row. The total then drops to 0€.
        item.findViewById(R.id.cart_remove_cart).performClick();
        waitFor(() -> cartRow(me) == null);
        assertEquals("0€", total.getText().toString());
    }
}
