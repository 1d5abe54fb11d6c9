/*
 * Tests the match owner's editing screens, each starting from openMatch on a match that storeMatch
 * puts into the server with the default date and place. The first test fills the score-sheet form
 * reached from the line-up tab's add button. It then reopens the match and expects the form to be
 * filled from the server. The other two tests edit the place, and in one case also the date, in
 * TimeDateSelectorFragmentCompatActivity. They then pass the editor's result back to the match
 * screen by hand and check its header views.
 */
package com.obvodor.footballtracker.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The owner's score-sheet details (officials, incidents) and the date and place editor of a match.
 */
public class MatchDetailsTest extends MatchAppTest {

    @Test
    public void officialsAndIncidentsAreStored() {
        long me = logIn("Elena");
        long id = storeMatch(me, "Grises", "Pardos", 1).path("_id").asLong();
        MatchCompatActivity screen = openMatch(id);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Switching the pager to page 1 is expected to bring up the line-up fragment, which has
        // the add score-sheet button.
        waitFor(() -> find(screen, MatchLineUpFragment.class) != null);
        find(screen, MatchLineUpFragment.class).getView().findViewById(R.id.add_scoresheet_button).performClick();

        waitFor(() -> find(screen, MatchAddScoresheetDetailsFragment.class) != null);
        View form = find(screen, MatchAddScoresheetDetailsFragment.class).getView();
        ((EditText) form.findViewById(R.id.referee_football_edit_text)).setText("Ruiz");
        ((EditText) form.findViewById(R.id.fourth_referee_football_edit_text)).setText("Soto");
        ((EditText) form.findViewById(R.id.incidents_edit_text)).setText("Lluvia en el descanso");
        form.findViewById(R.id.confirm_button).performClick();

        // The form's fields are stored under other names: the fourth referee field as
        // fourth_official, the referee field as referee, and the incidents field as incidents.
        waitFor(() -> server().store().get("matches", id).path("referee").asText().equals("Ruiz"));
        ObjectNode stored = server().store().get("matches", id);
        assertEquals("Soto", stored.path("fourth_official").asText());
        assertEquals("Lluvia en el descanso", stored.path("incidents").asText());

        // A second screen for the same match must read the details back from the server and show
        // them in the form.
        MatchCompatActivity again = openMatch(id);
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> find(again, MatchLineUpFragment.class) != null);
        find(again, MatchLineUpFragment.class).getView().findViewById(R.id.add_scoresheet_button).performClick();
        waitFor(() -> find(again, MatchAddScoresheetDetailsFragment.class) != null);
        assertEquals("Soto", ((EditText) find(again, MatchAddScoresheetDetailsFragment.class).getView()
                .findViewById(R.id.fourth_referee_football_edit_text)).getText().toString());
    }

    @Test
    public void ownerChangesDateAndPlace() {
        long me = logIn("Fermin");
        long id = storeMatch(me, "Lilas", "Malvas", 1).path("_id").asLong();
        MatchCompatActivity screen = openMatch(id);
        // Clicking the header starts the date and place editor; the match screen later gets the
        // editor's result through receiveResult.
        screen.findViewById(R.id.match_header_container).performClick();

        TimeDateSelectorFragmentCompatActivity editor = next(TimeDateSelectorFragmentCompatActivity.class);
        ((TextView) editor.findViewById(R.id.match_location_text_view)).setText("Campo Este");
        editor.findViewById(R.id.match_date_text_view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 0 is January; because the stored time is kept, the
        // date becomes 2031-01-15 18:30:00.
        picker.updateDate(2031, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's delayed tasks for one second so the picked date is applied before
        // saving.
        later();
        shadowOf(editor).clickMenuItem(R.id.save_match);

        waitFor(() -> server().store().get("matches", id).path("place").asText().equals("Campo Este"));
        assertEquals("2031-01-15 18:30:00", server().store().get("matches", id).path("date").asText());
        waitFor(editor::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric does not hand an activity's result to the activity that started it, so the
        // editor's result code and intent are delivered to the match screen here.
        shadowOf(screen).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> ((TextView) screen.findViewById(R.id.place_text_view)).getText().toString().contains("Campo Este"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The time view must now show day 15 of the new date.
        assertTrue(((TextView) screen.findViewById(R.id.time_text_view)).getText().toString().contains("15"));
    }

    @Test
    public void placeSetOnMatchWithoutPlaceIsShown() {
        long me = logIn("Gloria");
        // storeMatch returns the node the store keeps, so clearing place here leaves the stored
        // match with an empty place, which hides the place view when the match opens.
        ObjectNode stored = storeMatch(me, "Ocres", "Sienas", 1).put("place", "");
        long id = stored.path("_id").asLong();
        MatchCompatActivity screen = openMatch(id);
        TextView place = screen.findViewById(R.id.place_text_view);
        assertEquals(View.GONE, place.getVisibility());
        screen.findViewById(R.id.match_header_container).performClick();

        TimeDateSelectorFragmentCompatActivity editor = next(TimeDateSelectorFragmentCompatActivity.class);
        ((TextView) editor.findViewById(R.id.match_location_text_view)).setText("Campo Sur");
        shadowOf(editor).clickMenuItem(R.id.save_match);

        waitFor(editor::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> place.getText().toString().contains("Campo Sur"));
        // Once a place is saved, the hidden view must be shown with it.
        assertEquals(View.VISIBLE, place.getVisibility());
    }
}
