/*
 * Opens another player's profile by player and team id and checks who may edit it. The team's
 * admin sees the edit button, changes the surname and shirt number in a dialog, and the title,
 * stored record and crest all update. A different user never sees the button. The team and its
 * membership are built in the server store before logging in, so the profile reads them on first
 * load.
 */
package com.obvodor.footballtracker.ui.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvodor.footballtracker.model.RegisterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Another player's profile, opened by id as the ranking and scorer rows open it; the team's
 * admin may edit the player's name and shirt number there.
 */
public class OtherPlayerTest extends PlayerAreaTest {

    /**
     * Passes only ids, as a ranking or scorer row would, so the screen must load the player
     * itself.
     */
    private static OtherPlayerActivity open(long idPlayer, long idTeam) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OtherPlayerActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_PLAYER", idPlayer);
        intent.putExtra("com.obvodor.footballtracker.ID_TEAM", idTeam);
        return Robolectric.buildActivity(OtherPlayerActivity.class, intent).setup().get();
    }

    /**
     * String.valueOf turns a missing title into the text "null", which never equals a name and so
     * keeps a wait polling.
     */
    private static String title(OtherPlayerActivity screen) {
        return String.valueOf(((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    /**
     * Creates a team owned by the admin and adds the player to it as a member directly in the
     * store.
     */
    private static long teamWithPlayer(RegisterInfo admin, String teamName, RegisterInfo player) {
        long team = insertTeam(admin, teamName);
        server().store().relate("member", team, player.profile.get_id());
        return team;
    }

    @Test
    public void teamAdminSeesAndEditsPlayer() {
        RegisterInfo admin = register("coach.other@example.org", "Ines", "Mota", 2);
        RegisterInfo luca = register("luca.other@example.org", "Luca", "Bianchi", 1);
        long team = teamWithPlayer(admin, "Harbour United", luca);
        long rival = insertTeam(luca, "Old Town");
        // Removes the player's member relation to the second team, which insertTeam created for
        // that player, so the player belongs only to the admin's team.
        server().store().unrelate("member", rival, luca.profile.get_id());
        // A 4–1 home win for the admin's team, so the profile's win count is expected to read 1.
        storePlayedMatch(team, rival, 4, 1);
        stored("players", luca.profile.get_id()).put("default_team", team);
        logIn("coach.other@example.org");

        OtherPlayerActivity screen = open(luca.profile.get_id(), team);
        waitFor(() -> title(screen).equals("Luca Bianchi"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.win_text_view)).getText().toString());
        waitFor(() -> screen.findViewById(R.id.fab_admin_edit_player).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.fab_admin_edit_player).performClick();
        // The edit button shows its form as an alert dialog, taken here from the most recent one
        // that was shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_player_surname)).setText("Bianchi Rossi");
        ((EditText) dialog.findViewById(R.id.edit_player_shirtnumber)).setText("9");
        dialog.findViewById(R.id.edit_player_accept_button).performClick();
        // The title is the first name followed by the new surname once the save is reflected.
        waitFor(() -> title(screen).equals("Luca Bianchi Rossi"));

        ObjectNode stored = stored("players", luca.profile.get_id());
        assertEquals("Bianchi Rossi", stored.path("surname").asText());
        assertEquals(9, stored.path("shirtNumber").asInt());
        // The crest view shows the shirt number, so it must change to the new number as well.
        assertEquals("9", ((TextView) screen.findViewById(R.id.default_crest)).getText().toString());
    }

    @Test
    public void otherUsersCannotEdit() {
        RegisterInfo admin = register("owner.other@example.org", "Rita", "Lima", 2);
        RegisterInfo paulo = register("paulo.other@example.org", "Paulo", "Reis", 1);
        long team = teamWithPlayer(admin, "Bayview", paulo);
        // A third user who is neither the team's admin nor the player; only this user is logged
        // in.
        register("fan.other@example.org", "Joao", "Cruz", 3);
        logIn("fan.other@example.org");

        OtherPlayerActivity screen = open(paulo.profile.get_id(), team);
        waitFor(() -> title(screen).equals("Paulo Reis"));
        // After the title appears, the test waits a further 500 ms of wall time so that a late
        // visibility change would happen before the check.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(View.GONE, screen.findViewById(R.id.fab_admin_edit_player).getVisibility());
    }
}
