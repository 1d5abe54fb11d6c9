/*
 * Drives the add-event screen that opens from the match screen, through its pager steps of team,
 * then player, then event type or signature, and checks what the stub server stores. The static
 * yellowCard helper runs the whole card flow from any screen that has just asked for the event
 * screen; ArbitrateMatchTest reuses it. One test stores a home yellow card with a reason and a
 * minute and reads it back from the "matchEvents" records. The other starts from the line-up tab,
 * picks an away player, draws a stroke as a signature and checks that the match record names the
 * signer and the team.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.ui.matches.MatchAppTest;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.ui.matches.MatchAddSignatureFragment;
import com.obvodor.footballtracker.ui.matches.MatchLineUpFragment;
import com.obvodor.footballtracker.ui.matches.MatchLiveEventFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Refereeing from the match screen: adding a match event of a seeded type and reason.
 */
public class AddMatchEventTest extends MatchAppTest {

    /** The event screen opened from the given screen: a home yellow card for the player, reason 2, minute 12. */
    public static AddMatchEventActivity yellowCard(Activity from, String player) {
        // on a device a null dismiss callback is allowed; Robolectric's unlocked keyguard calls it
        shadowOf(from.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        AddMatchEventActivity add = next(AddMatchEventActivity.class);
        // Tapping the home side picks the team and should move the pager on to the player step.
        find(add, AddMatchEventStepOneFragment.class).getView().findViewById(R.id.home_team_container).performClick();
        later();
        // Both conditions are needed: the player list is looked up in the step-two fragment, so it
        // must exist and its page must be the current one.
        waitFor(() -> find(add, AddMatchEventStepTwoFragment.class) != null
                && ((ViewPager) add.findViewById(R.id.pager)).getCurrentItem() == 1);
        // The player is chosen by name from the home team's list; the test that calls this expects
        // the name to belong to that team.
        clickRow(find(add, AddMatchEventStepTwoFragment.class).getView().findViewById(R.id.match_event_players_recycler_view), player);
        later();
        waitFor(() -> ((ViewPager) add.findViewById(R.id.pager)).getCurrentItem() == 2);
        // Step three is a grid of event types, and the text "Yellow card" picks the card.
        RecyclerView stats = find(add, AddMatchEventStepThreeFragment.class).getView().findViewById(R.id.type_match_event_grid);
        clickRow(stats, "Yellow card");

        // The reason and minute are asked for in a dialog, so the steps below wait until the
        // latest dialog is an AlertDialog and is on screen; otherwise findViewById on it would
        // find nothing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.reason_spinner)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.minute_edit_text)).setText("12");
        // The positive button sends the event. The screen is returned so that the caller can wait
        // for it to finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later();
        return add;
    }

    @Test
    public void yellowCardWithReasonIsStored() {
        long me = logIn("Nuria");
        // Leo is on the home team, and that is the player the card goes to.
        long home = storeTeam(me, "Tigres", "Hugo", "Leo");
        later();
        long away = storeTeam(me, "Leones", "Mario");
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openMatch(id);
        ViewPager pager = screen.findViewById(R.id.pager);
        // ViewPager clamps an index past its last page, so the jump to page 2 waits until all four
        // pages are in the adapter.
        waitFor(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        waitFor(() -> find(screen, MatchLiveEventFragment.class) != null);
        find(screen, MatchLiveEventFragment.class).getView().findViewById(R.id.match_add_live_event).performClick();
        AddMatchEventActivity add = yellowCard(screen, "Leo");

        // The event is stored asynchronously, so the test polls the server store for a record of
        // this match before reading the first one.
        waitFor(() -> server().store().all("matchEvents").stream().anyMatch(e -> e.path("id_match").asLong() == id));
        ObjectNode event = server().store().all("matchEvents").stream().filter(e -> e.path("id_match").asLong() == id).findFirst().get();
        // A yellow card is expected as type 4. The reason is 2 because spinner position 2 was
        // chosen, and the minute is the "12" that was typed.
        assertEquals(4, event.path("type").asInt());
        assertEquals(2, event.path("id_reason").asInt());
        assertEquals(12, event.path("minute").asInt());
        assertEquals(playerId("Leo"), event.path("id_player").asLong());
        // The team is the home team because the flow tapped home_team_container.
        assertEquals(home, event.path("id_team").asLong());
        waitFor(() -> add.isFinishing());
        // The screen closes with RESULT_OK once the event has been saved.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void signedScoreSheetIsStored() {
        long me = logIn("Olga");
        long home = storeTeam(me, "Halcones", "Ines");
        // Sara plays for the away team, so the signature must carry the away team's id.
        long away = storeTeam(me, "Aguilas", "Raul", "Sara");
        later();
        long id = storeMatch(me, home, away);
        MatchCompatActivity screen = openMatch(id);
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        waitFor(() -> find(screen, MatchLineUpFragment.class) != null);
        find(screen, MatchLineUpFragment.class).getView().findViewById(R.id.add_signature_button).performClick();

        // This is the same keyguard lock as in yellowCard, because this flow opens the same event
        // screen.
        shadowOf(screen.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        AddMatchEventActivity add = next(AddMatchEventActivity.class);
        find(add, AddMatchEventStepOneFragment.class).getView().findViewById(R.id.away_team_container).performClick();
        later();
        waitFor(() -> ((ViewPager) add.findViewById(R.id.pager)).getCurrentItem() == 1);
        clickRow(find(add, AddMatchEventStepTwoFragment.class).getView().findViewById(R.id.match_event_players_recycler_view), "Sara");
        later();

        // After a player is picked, this flow shows the signature form instead of the event-type
        // grid.
        waitFor(() -> find(add, MatchAddSignatureFragment.class) != null);
        View form = find(add, MatchAddSignatureFragment.class).getView();
        View signature = form.findViewById(R.id.signature_view);
        // Three touches at 0, 10 and 20 ms (down at 10,10, a move to 80,40, up at 150,20) draw one
        // stroke, so the form has a signature to confirm.
        signature.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 20, 0));
        form.findViewById(R.id.confirm_button).performClick();

        // The signature is saved asynchronously on the match record, so the test waits until its
        // text is no longer empty.
        waitFor(() -> server().store().get("matches", id).path("signature").asText().length() > 0);
        ObjectNode match = server().store().get("matches", id);
        assertEquals(playerId("Sara"), match.path("id_player_signature").asLong());
        assertEquals(away, match.path("id_team").asLong());
        waitFor(add::isFinishing);
    }
}
