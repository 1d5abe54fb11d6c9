/*
 * Tests EventCompatActivity opened straight from an intent that carries the event id. Each test
 * creates an event as one user, then either logs in as another user or stays as the creator. The
 * same page therefore shows either the follow control or the owner's admin panel. Following is
 * checked both in the server's relation store and in the local DataHelper cache, and each admin
 * action is checked against the stored event record.
 */
package com.obvodor.footballtracker.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.google.android.material.tabs.TabLayout;
import com.obvodor.footballtracker.AppTest;
import com.obvodor.footballtracker.db.DataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The event page: a visitor follows and unfollows the event; its owner gets the admin panel,
 * switches visibility, edits the event and deletes it.
 */
public class EventPageTest extends AppTest {

    /**
     * Package-visible so other tests in this package can open an event page. Unlike openEvents in
     * the lists test, it does not idle the main looper, so callers wait for the views they need.
     */
    static EventCompatActivity openEvent(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", id);
        return Robolectric.buildActivity(EventCompatActivity.class, intent).setup().get();
    }

    @Test
    public void visitorFollowsAndUnfollowsEvent() {
        logAppIn(registerUser(null, "Owner", "Test", 0));
        long event = Users.addEvent("Lyon League");
        long me = logAppIn(registerUser(null, "Fan", "Test", 0)).get_id();

        EventCompatActivity page = openEvent(event);
        View follow = page.findViewById(R.id.follow_text_view);
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.follow)));

        follow.performClick();
        // A follow must create the followEvent relation from this user to the event and also save
        // the event locally; the second click must undo both.
        waitFor(() -> server().store().isRelated("followEvent", me, event));
        waitFor(() -> new DataHelper(page).getEventById(event) != null);

        follow.performClick();
        waitFor(() -> !server().store().isRelated("followEvent", me, event));
        waitFor(() -> new DataHelper(page).getEventById(event) == null);
    }

    @Test
    public void visitorPageWithoutInfoTabOpensOnNews() {
        logAppIn(registerUser(null, "Owner", "Test", 0));
        long event = Users.addEvent("Nice Cup");
        logAppIn(registerUser(null, "Fan", "Test", 0));

        EventCompatActivity page = openEvent(event);
        ViewPager pager = page.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = page.findViewById(R.id.tournament_tabs);
        // More than one tab must exist, so the check below concerns which tab was selected rather
        // than the only one; the visitor's pager is expected to start on the news tab.
        assertTrue(tabs.getTabCount() > 1);
        TextView shown = (TextView) tabs.getTabAt(pager.getCurrentItem()).getCustomView();
        assertEquals(page.getString(R.string.news), shown.getText().toString());
    }

    @Test
    public void ownerPanelSwitchesVisibilityEditsAndDeletes() {
        logAppIn(registerUser(null, "Boss", "Test", 0));
        long event = Users.addEvent("Boss Cup");

        EventCompatActivity page = openEvent(event);
        waitFor(() -> page.findViewById(R.id.public_switch) != null);
        // For the owner, the follow control is hidden and the public switch is present instead.
        assertEquals(View.GONE, page.findViewById(R.id.follow_text_view).getVisibility());

        SwitchCompat visible = page.findViewById(R.id.public_switch);
        // Flipping the switch from whatever state it starts in must write the stored event's
        // public flag with the same value as the switch.
        visible.setChecked(!visible.isChecked());
        waitFor(() -> server().store().get("events", event).has("public"));
        assertEquals(visible.isChecked(), server().store().get("events", event).path("public").asBoolean());

        RecyclerView tiles = page.findViewById(R.id.admin_recycler_view);
        String[] actions = page.getResources().getStringArray(R.array.event_panel_actions);
        // The edit tile is the last entry of the panel actions array; for an array of five, index
        // 4 is scrolled into view and the looper idled so its view holder is bound before the
        // click.
        int edit = actions.length - 1;
        tiles.scrollToPosition(edit);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tiles.findViewHolderForAdapterPosition(edit).itemView.performClick();
        AddEditEventActivity editor = next(AddEditEventActivity.class);
        ((EditText) editor.findViewById(R.id.name_edit_text)).setText("Boss Cup 2");
        ((EditText) editor.findViewById(R.id.city_edit_text)).setText("Lyon");
        ((EditText) editor.findViewById(R.id.country_edit_text)).setText("France");
        shadowOf(editor).clickMenuItem(R.id.save_competition);
        waitFor(editor::isFinishing);
        assertEquals("Boss Cup 2", server().store().get("events", event).path("name").asText());
        // The editor finishes with RESULT_OK, and by then the server copy holds the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        assertEquals(View.VISIBLE, page.findViewById(R.id.delete_button).getVisibility());
        page.findViewById(R.id.delete_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting goes through the confirmation dialog's positive button; afterwards the page
        // finishes and the store no longer has the event.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertNull(server().store().get("events", event));
    }
}
