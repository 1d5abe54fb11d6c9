package com.obvodor.footballtracker.ui.competitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvodor.footballtracker.ui.events.AddCompetitionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * Creating a competition inside an event with the three-step wizard: name and dates, sport with its
 * category, type.
 */
public class AddCompetitionTest extends CompetitionTestBase {

    private static void clickFirst(RecyclerView grid) {
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
    }

    @Test
    public void wizardStoresCompetitionInEvent() {
        logInOrganiser();
        long event = organiserEvent();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddCompetitionActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", event);
        intent.putExtra("com.obvodor.footballtracker.COUNTRY_CODE", "es");
        AddCompetitionActivity wizard = Robolectric.buildActivity(AddCompetitionActivity.class, intent).setup().get();

        View one = wizard.findViewById(R.id.step_one_container);
        ((EditText) one.findViewById(R.id.competition_name_text_view)).setText("Under 12 league");
        ((TextView) one.findViewById(R.id.competition_starting_text_view)).setText(
                DateFormat.getDateInstance(DateFormat.LONG).format(new GregorianCalendar(2030, 2, 1).getTime()));
        one.findViewById(R.id.next_fab).performClick();
        pass(1000);

        View two = wizard.findViewById(R.id.step_two_container);
        clickFirst(two.findViewById(R.id.sports_grid));
        pass(500);
        AlertDialog sportDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int spinner : new int[]{R.id.age_group_spinner, R.id.modality_spinner}) {
            Spinner choice = sportDialog.findViewById(spinner);
            if (choice.getCount() > 1) {
                choice.setSelection(1);
            }
        }
        sportDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        two.findViewById(R.id.next_fab).performClick();
        pass(1000);

        View three = wizard.findViewById(R.id.step_three_container);
        clickFirst(three.findViewById(R.id.type_competition_grid));
        three.findViewById(R.id.next_fab).performClick();
        pass(1000);

        waitFor(wizard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        ObjectNode stored = server().store().all("competitions").stream()
                .filter(c -> c.path("name").asText().equals("Under 12 league")).findFirst().orElseThrow(AssertionError::new);
        assertEquals(event, stored.path("id_competition").asLong());
        assertEquals("2030-03-01", stored.path("fromStart").asText());
        assertEquals(1, stored.path("id_sport").asLong());
        assertTrue(stored.path("id_group_age").asLong() > 0);
        assertEquals(1, stored.path("id_type_tournament").asLong());
        assertTrue(stored.path("owner").asLong() == me);
    }
}
