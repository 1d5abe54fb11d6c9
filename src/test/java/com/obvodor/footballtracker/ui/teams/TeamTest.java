/*
 * Opens the team screen for a team id and drives its buttons against the test server, checking
 * three places: the server store, the local copy read through DataHelper, and the views. Teams
 * come from three sources. teamOfOtherUser gives a team the logged-in user does not own, a raw
 * store insert gives an unowned generated team, and ownTeam goes through the new-team form so the
 * logged-in user owns it. After each click the tests wait on a condition instead of asserting at
 * once, since the server and local results come after the click returns.
 */
package com.obvodor.footballtracker.ui.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Team;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The team screen as openTeam opens it: its header and tabs, following, joining, leaving and
 * claiming a team, and the owner's delete and add/invite player actions.
 */
public class TeamTest extends TeamsAppTest {

    private static TeamCompatActivity openTeam(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_TEAM", id);
        intent.putExtra("com.obvodor.footballtracker.ACTION", 0);
        // setup() runs create, start and resume; the team data the screen loads may still be on
        // its way, so callers wait before reading it.
        TeamCompatActivity activity = Robolectric.buildActivity(TeamCompatActivity.class, intent).setup().get();
        return activity;
    }

    private static String screen(TeamCompatActivity activity) {
        // Reads texts from the whole decor view, so the tab titles and the toolbar are included as
        // well as the page content.
        return texts(activity.getWindow().getDecorView());
    }

    private static Team local(long id) {
        // Gives null when the team has no local copy; the follow and join tests use that null as
        // proof that the copy was removed.
        return new DataHelper(RuntimeEnvironment.getApplication()).getTeamById(id);
    }

    @Test
    public void teamPageShowsDownloadedTeamTabsAndRoster() {
        logIn("Visitor");
        long id = teamOfOtherUser("Betis Juvenil", "Sevilla");
        TeamCompatActivity activity = openTeam(id);
        // The text Owner Test is built from the name Owner and the Test that register passes, so
        // it shows once the other user's team has been downloaded.
        waitFor(() -> screen(activity).contains("Owner Test"));

        String shown = screen(activity);
        assertEquals("Betis Juvenil", String.valueOf(
                ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle()));
        for (int title : new int[]{R.string.info, R.string.team_timeline, R.string.team_season, R.string.team_players}) {
            assertTrue(shown.contains(activity.getString(title)));
        }
        // A visitor who does not own the team must see the follow control.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.follow_text_view).getVisibility());
    }

    @Test
    public void followThenUnfollowTeam() {
        long me = logIn("Fan");
        long id = teamOfOtherUser("Cadiz Veteranos", "Cadiz");
        TeamCompatActivity activity = openTeam(id);
        TextView follow = activity.findViewById(R.id.follow_text_view);
        // Clicking before the control is visible would act on a screen that has not finished
        // loading the team.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);

        follow.performClick();
        // Following must add a followTeam relation from user to team on the server and also store
        // the team locally.
        waitFor(() -> server().store().isRelated("followTeam", me, id) && local(id) != null);
        assertEquals(activity.getString(R.string.following), follow.getText().toString());
        assertTrue(local(id).getFollowed());

        follow.performClick();
        // Unfollowing must remove both the server relation and the whole local row, not just clear
        // the followed flag.
        waitFor(() -> !server().store().isRelated("followTeam", me, id) && local(id) == null);
        assertEquals(activity.getString(R.string.follow), follow.getText().toString());
    }

    @Test
    public void joinThenLeaveTeam() {
        long me = logIn("Joiner");
        long id = teamOfOtherUser("Malaga Amateur", "Malaga");
        TeamCompatActivity activity = openTeam(id);
        View join = activity.findViewById(R.id.fab_join_team);
        waitFor(() -> join.getVisibility() == View.VISIBLE && activity.findViewById(R.id.frame_layout).getVisibility() == View.VISIBLE);

        join.performClick();
        // Membership is a member relation from team to user, the reverse of followTeam's
        // user-to-team order.
        waitFor(() -> server().store().isRelated("member", id, me) && local(id) != null);
        assertEquals(activity.getString(R.string.leave_team),
                ((com.getbase.floatingactionbutton.FloatingActionButton) join).getTitle());

        join.performClick();
        waitFor(() -> !server().store().isRelated("member", id, me) && local(id) == null);
    }

    @Test
    public void claimUnownedGeneratedTeam() {
        long me = logIn("Claimer");
        // The team is written straight into the store with owner 0 and both autogenerate and
        // allow_claim set, the state in which the claim button must appear.
        ObjectNode generated = com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode()
                .put("name", "Generated Rivals").put("city", "Huelva").put("owner", 0)
                .put("autogenerate", true).put("allow_claim", true);
        // insert returns the new _id, which opens the screen.
        long id = server().store().insert("teams", generated);
        TeamCompatActivity activity = openTeam(id);
        View claim = activity.findViewById(R.id.fab_claim_team);
        waitFor(() -> claim.getVisibility() == View.VISIBLE);

        claim.performClick();
        waitFor(() -> local(id) != null);
        // Both copies must now name the claimer as owner in place of the 0 set above, and the
        // claim button must be hidden.
        assertEquals(me, storedTeam(id).path("owner").asLong());
        assertEquals(me, local(id).getOwner());
        assertEquals(View.GONE, claim.getVisibility());
    }

    @Test
    public void ownerDeletesTeam() {
        logIn("Deleter");
        long id = ownTeam("Doomed FC");
        TeamCompatActivity activity = openTeam(id);
        activity.findViewById(R.id.fab_delete_team).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks for confirmation, and only the positive button of the latest alert goes on
        // to delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the screen is finishing, the team must be gone from both the server store and the
        // local database.
        waitFor(activity::isFinishing);
        assertNull(storedTeam(id));
        assertNull(local(id));
    }

    @Test
    public void ownerAddsPlayerByHandAndInvitesByEmail() {
        logIn("Coach");
        long id = ownTeam("Roster FC");
        TeamCompatActivity activity = openTeam(id);

        activity.findViewById(R.id.fab_add_player).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(R.id.invite_player_message);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the invite message is clicked before the name fields are
        // filled; the test reaches the by-hand fields through it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        ((EditText) dialog.findViewById(R.id.add_player_name)).setText("Pablo");
        ((EditText) dialog.findViewById(R.id.add_player_surname)).setText("Rey");
        ((EditText) dialog.findViewById(R.id.add_player_shirtnumber)).setText("9");
        dialog.findViewById(R.id.add_player_accept_button).performClick();
        waitFor(() -> screen(activity).contains("Pablo"));
        ObjectNode added = server().store().all("players").stream()
                .filter(p -> p.path("name").asText().equals("Pablo")).findFirst().orElse(null);
        assertNotNull(added);
        // The shirt number typed as the text 9 must be stored as the number 9 under shirtNumber.
        assertEquals(9, added.path("shirtNumber").asInt());
        // The added player joins with the same team-to-member relation a user gets by joining.
        assertTrue(server().store().isRelated("member", id, added.path("_id").asLong()));

        // The invitee's email is found among the server's users by matching id_player to the new
        // profile's id.
        com.obvodor.footballtracker.model.RegisterInfo invited = register("Invitee");
        String email = server().store().all("users").stream()
                .filter(u -> u.path("id_player").asLong() == invited.profile.get_id()).findFirst().get().path("email").asText();
        // A second click opens a fresh alert, so getLatestAlertDialog now returns that one, not
        // the first.
        activity.findViewById(R.id.fab_add_player).performClick();
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) invite.findViewById(R.id.invite_player_autocomplete)).setText(email);
        invite.findViewById(R.id.add_player_accept_button).performClick();
        // The invite is proven by a notification for the invitee's player id appearing on the
        // server.
        waitFor(() -> server().store().all("notifications").stream()
                .anyMatch(n -> n.path("id_player").asLong() == invited.profile.get_id()));
    }

    @Test
    public void ownerCreatesTrainingMatch() {
        logIn("Trainer");
        long id = ownTeam("Training FC");
        TeamCompatActivity activity = openTeam(id);
        // Idling after each step lets the fragment change run before the next views are looked up.
        activity.findViewById(R.id.fab_new_match).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.training_match).performClick();
        // This confirm accepts the training choice; the same button id is pressed again at the end
        // to submit the match.
        activity.findViewById(R.id.confirm_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        EditText team = activity.findViewById(R.id.team_edit_text);
        // For a training match, the team field is filled in with the team_a string formatted with
        // the team's name.
        assertEquals(activity.getString(R.string.team_a, "Training FC"), team.getText().toString());
        activity.findViewById(R.id.date_edit_text).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 shows up as 05 in the date string checked
        // below.
        date.updateDate(2025, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.time_edit_text).performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The time 18, 30 must appear as 18:30:00 in the stored date, with zero seconds.
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.place_edit_text)).setText("Campo Norte");
        activity.findViewById(R.id.confirm_button).performClick();

        waitFor(() -> server().store().all("matches").stream().anyMatch(m -> m.path("place").asText().equals("Campo Norte")));
        ObjectNode match = server().store().all("matches").stream()
                .filter(m -> m.path("place").asText().equals("Campo Norte")).findFirst().get();
        assertEquals(id, match.path("id_team").asLong());
        // A training match uses the team as its own opponent, so id_team and id_opponent are
        // equal.
        assertEquals(id, match.path("id_opponent").asLong());
        assertEquals("2025-05-12 18:30:00", match.path("date").asText());
        // The match must also reach the local database under the _id the server gave it.
        waitFor(() -> new DataHelper(activity).getMatchById(match.path("_id").asLong()) != null);
    }

    /** A team the logged-in user made through the app's own create screen. */
    private static long ownTeam(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTeamCompatActivity.class);
        NewTeamCompatActivity form = Robolectric.buildActivity(NewTeamCompatActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.name_edit_text)).setText(name);
        ((EditText) form.findViewById(R.id.city_edit_text)).setText("Sevilla");
        ((EditText) form.findViewById(R.id.country_edit_text)).setText("Spain");
        shadowOf(form).clickMenuItem(R.id.save_team);
        waitFor(form::isFinishing);
        // The team is found by name on the server, so names must not repeat within a test; get()
        // throws if the save never reached the store.
        return server().store().all("teams").stream().filter(t -> t.path("name").asText().equals(name))
                .findFirst().get().path("_id").asLong();
    }
}
