/*
 * Opens an event's gallery as its admin and checks that it shows the event's pictures and offers
 * an upload. Two picture records are put straight into the server store, linked to the event by
 * id_element, before the screen is built. The adapter count is polled until both arrive. The add
 * item in the options menu must then start a content-picker activity for a result.
 */
package com.obvodor.footballtracker.ui.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.ui.events.Users;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The gallery of an event, opened from its admin panel: it lists the event's pictures and offers
 * the upload action.
 */
public class GalleryTest extends AppTest {

    @Test
    public void adminGalleryListsEventPicturesAndOffersUpload() {
        logAppIn(registerUser(null, "Photographer", "Test", 0));
        long event = Users.addEvent("Photo League");
        // Pictures are linked to the event only through id_element, so both records count toward
        // this event's gallery.
        server().store().insert("pictures", new ObjectMapper().createObjectNode()
                .put("id_element", event).put("photoUrl", "http://localhost/p1.jpg"));
        server().store().insert("pictures", new ObjectMapper().createObjectNode()
                .put("id_element", event).put("photoUrl", "http://localhost/p2.jpg"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ELEMENT", Users.getEvent(event));
        // The ADMIN extra is what the test relies on for the add_element menu item to exist.
        intent.putExtra("com.obvodor.footballtracker.ADMIN", true);
        GalleryCompatActivity gallery = Robolectric.buildActivity(GalleryCompatActivity.class, intent).setup().get();

        RecyclerView list = recycler(gallery.getWindow().getDecorView());
        // Polls until the gallery has loaded exactly the two inserted pictures.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(shadowOf(gallery).getOptionsMenu().findItem(R.id.add_element));

        shadowOf(gallery).clickMenuItem(R.id.add_element);
        // The upload path starts a GET_CONTENT request for a result rather than a plain activity.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(gallery).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView in pre-order,
     * meaning the view itself before its children, and returns null when there is none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
