/*
 * Checks the player's home on the main screen after logging in. It covers the header with the
 * default team and win, draw and loss counts, opening a license card with its details, and linking
 * the account to an existing player record by personal id. Each test writes its server data first,
 * because the home loads everything on its first display after log-in.
 */
package com.obvodor.footballtracker.ui.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.RegisterInfo;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The player's home in the main screen: header, default team and results, license cards, and
 * linking the account to a player record by personal id.
 */
public class PlayerHomeTest extends PlayerAreaTest {

    /**
     * Reads a TextView's current text by id, for any activity.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsPlayerTeamAndResults() {
        RegisterInfo me = register("marta.home@example.org", "Marta", "Vidal", 1);
        long team = insertTeam(me, "Riverside FC");
        RegisterInfo rival = register("rival.home@example.org", "Rui", "Costa", 1);
        long other = insertTeam(rival, "Hillside");
        // For the user's team, 3–1 at home is a win and 2–2 away is a draw, so the home should
        // show 1 win, 1 draw and 0 losses.
        storePlayedMatch(team, other, 3, 1);
        storePlayedMatch(other, team, 2, 2);
        // The default team is set on the server record so that the home header shows this team.
        stored("players", me.profile.get_id()).put("default_team", team);

        MainCompatActivity main = logIn("marta.home@example.org");
        waitFor(() -> text(main, R.id.win_text_view).equals("1"));
        // The team header follows the history download, apart from the stats.
        waitFor(() -> text(main, R.id.default_team_text_view).equals("Riverside FC"));

        assertEquals("Marta Vidal", text(main, R.id.name_text_view));
        assertEquals("1", text(main, R.id.draw_text_view));
        assertEquals("0", text(main, R.id.lost_text_view));
    }

    @Test
    public void licenseCardOpensWithItsDetails() {
        RegisterInfo me = register("leo.home@example.org", "Leo", "Sanz", 1);
        server().store().insert("licenses", JsonNodeFactory.instance.objectNode()
                .put("id_player", me.profile.get_id()).put("number", "LC-2041")
                .put("issued_name", "Leo Sanz").put("expiration_date", "March 5, 2027"));

        MainCompatActivity main = logIn("leo.home@example.org");
        RecyclerView cards = main.findViewById(R.id.licenses_recyclerview);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        // The list's rows exist only once it has been measured and laid out, so an exact 1080×800
        // pass is forced before the first child is tapped.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 800);
        assertEquals(View.VISIBLE, main.findViewById(R.id.license_container).getVisibility());
        cards.getChildAt(0).performClick();

        LicenseActivity card = next(LicenseActivity.class);
        assertEquals("LC-2041", text(card, R.id.card_number_text_view));
        assertEquals("Leo Sanz", text(card, R.id.card_name_text_view));
        // The card shows the stored expiration in year-month-day form inside the valid_date
        // string, not the text it was stored as.
        assertEquals(card.getString(R.string.valid_date, "2027-03-05"), text(card, R.id.card_valid_text_view));
    }

    @Test
    public void linkPlayerByPersonalIdJoinsThatPlayersTeam() {
        RegisterInfo coach = register("coach.link@example.org", "Ana", "Paz", 2);
        RegisterInfo record = register("record.link@example.org", "Eva", "Gomez", 1);
        // An existing player record carries the personal id and is a member of the coach's team;
        // the logged-in account is a separate user with the same name.
        stored("players", record.profile.get_id()).put("personal_id", "X1234567");
        long team = insertTeam(coach, "Lakeside");
        server().store().relate("member", team, record.profile.get_id());
        RegisterInfo me = register("eva.link@example.org", "Eva", "Gomez", 1);

        MainCompatActivity main = logIn("eva.link@example.org");
        main.findViewById(R.id.link_player_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.personal_id_edit_text)).setText("X1234567");
        // The positive button submits the personal id entered in the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        DataHelper db = new DataHelper(main);
        // Linking succeeds once the local player record has the personal id; the server record
        // must have it too.
        waitFor(() -> "X1234567".equals(db.getPlayerById(me.profile.get_id()).getPersonalId()));
        assertEquals("X1234567", stored("players", me.profile.get_id()).path("personal_id").asText());
        // Linking also brings the linked record's team into the local database, and the link
        // button is then hidden.
        waitFor(() -> db.getTeamById(team) != null);
        assertEquals(View.GONE, main.findViewById(R.id.link_player_button).getVisibility());
    }
}
