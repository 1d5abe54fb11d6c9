/*
 * Shows a dialog for a competition's format: group count, knockout rounds, consolation, divisions
 * and maximum teams per division. The flags of the TypeCompetition given to newInstance decide
 * which rows appear. fillArray preselects each spinner from the competition's current values. The
 * show listener gets this fragment together with the spinners, containers and competition, the
 * same values setupDialogButtons takes. setupDialogButtons checks only the visible rows, writes
 * all five selected ids into the competition, passes it to the optional
 * OnCompetitionSelectedInterface and dismisses.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.KeyValue;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepThreeFragment;
import com.obvodor.footballtracker.utils.Utils;

public class TypeCompetitionDialogFragment extends DialogFragment {

    /**
     * Optional and null-checked before use, so without it the choices are still written into the
     * competition but no one is notified.
     */
    private AddCompetitionStepThreeFragment.OnCompetitionSelectedInterface onCompetitionSelectedInterface;

    /**
     * Both objects go into the arguments bundle under the keys that onCreateDialog reads back.
     */
    public static TypeCompetitionDialogFragment newInstance(Competition competition, TypeCompetition typeCompetition) {

        TypeCompetitionDialogFragment competitionDialogFragment = new TypeCompetitionDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        bundle.putParcelable("com.obvodor.footballtracker.TYPE_COMPETITION", typeCompetition);
        competitionDialogFragment.setArguments(bundle);

        return competitionDialogFragment;
    }

    public void setInterface(AddCompetitionStepThreeFragment.OnCompetitionSelectedInterface onCompetitionSelectedInterface) {
        this.onCompetitionSelectedInterface = onCompetitionSelectedInterface;
    }


    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        Competition competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        TypeCompetition typeCompetition = getArguments().getParcelable("com.obvodor.footballtracker.TYPE_COMPETITION");

        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.type_competition_dialog, null);

        View parentContainer = dialogLayout.findViewById(R.id.type_dialog_container);
        View groupContainer = dialogLayout.findViewById(R.id.group_container);
        View knockoutContainer = dialogLayout.findViewById(R.id.knockout_container);
        View consolationContainer = dialogLayout.findViewById(R.id.consolation_container);
        View divisionContainer = dialogLayout.findViewById(R.id.divisions_container);
        View maxTeamDivisionContainer = dialogLayout.findViewById(R.id.max_teams_container);

        Spinner groupSpinner = dialogLayout.findViewById(R.id.group_spinner);
        Spinner knockoutSpinner = dialogLayout.findViewById(R.id.knockout_spinner);
        Spinner consolationSpinner = dialogLayout.findViewById(R.id.consolation_spinner);
        Spinner divisionsSpinner = dialogLayout.findViewById(R.id.divisions_spinner);
        Spinner maxTeamsSpinner = dialogLayout.findViewById(R.id.max_teams_spinner);


        // A row is shown only when its flag equals exactly 1; any other value hides it and exempts
        // it from validation.
        groupContainer.setVisibility(typeCompetition.getGroup() == 1 ? View.VISIBLE : View.GONE);
        knockoutContainer.setVisibility(typeCompetition.getKnockout() == 1 ? View.VISIBLE : View.GONE);
        consolationContainer.setVisibility(typeCompetition.getConsolation() == 1 ? View.VISIBLE : View.GONE);
        divisionContainer.setVisibility(typeCompetition.getDivisions() == 1 ? View.VISIBLE : View.GONE);
        maxTeamDivisionContainer.setVisibility(typeCompetition.getMaxTeamDivisions() == 1 ? View.VISIBLE : View.GONE);

        // Ids equal the group count, 1 to 16, after the Select placeholder with id 0.
        KeyValue[] groupsKeyValues = new KeyValue[]{
                new KeyValue(0, getString(R.string.select)),
                new KeyValue(1, "1"),
                new KeyValue(2, "2"),
                new KeyValue(3, "3"),
                new KeyValue(4, "4"),
                new KeyValue(5, "5"),
                new KeyValue(6, "6"),
                new KeyValue(7, "7"),
                new KeyValue(8, "8"),
                new KeyValue(9, "9"),
                new KeyValue(10, "10"),
                new KeyValue(11, "11"),
                new KeyValue(12, "12"),
                new KeyValue(13, "13"),
                new KeyValue(14, "14"),
                new KeyValue(15, "15"),
                new KeyValue(16, "16")
        };

        // Ids are round counts 1 to 6, and labels come from formatKnockoutInfo: id 2 shows as 2
        // followed by the round_2 text in parentheses.
        KeyValue[] knockOutKeyValues = new KeyValue[]{
                new KeyValue(0, getString(R.string.select)),
                new KeyValue(1, formatKnockoutInfo(R.string.round_1, 1)),
                new KeyValue(2, formatKnockoutInfo(R.string.round_2, 2)),
                new KeyValue(3, formatKnockoutInfo(R.string.round_3, 3)),
                new KeyValue(4, formatKnockoutInfo(R.string.round_4, 4)),
                new KeyValue(5, formatKnockoutInfo(R.string.round_5, 5)),
                new KeyValue(6, formatKnockoutInfo(R.string.round_6, 6)),
        };

        // The placeholder uses id -1 here because 0 is a real choice, None, and 1000 is the id of
        // the rankings entry. The consolation check in setupDialogButtons uses -1 as its threshold
        // to match.
        KeyValue[] consolationKeyValues = new KeyValue[]{
                new KeyValue(-1, getString(R.string.select)),
                new KeyValue(0, getString(R.string.none)),
                new KeyValue(1, getString(R.string.round_1_b)),
                new KeyValue(2, getString(R.string.round_2_b)),
                new KeyValue(1000, getString(R.string.rankings))
        };

        // Only 2 or 3 divisions can be chosen, with ids equal to the counts.
        KeyValue[] divisionsKeyValues = new KeyValue[]{
                new KeyValue(0, getString(R.string.select)),
                new KeyValue(2, "2"),
                new KeyValue(3, "3")
        };

        // Maximum teams per division as powers of two from 2 to 32, ids equal to the counts.
        KeyValue[] maxTeamsKeyValues = new KeyValue[]{
                new KeyValue(0, getString(R.string.select)),
                new KeyValue(2, "2"),
                new KeyValue(4, "4"),
                new KeyValue(8, "8"),
                new KeyValue(16, "16"),
                new KeyValue(32, "32")
        };

        // Each spinner starts at the competition's stored value; a value with no equal entry falls
        // back to index 0, the placeholder, which for consolation is id -1.
        fillArray(groupSpinner, groupsKeyValues, new KeyValue(competition.getGroups(), ""), 0);
        fillArray(knockoutSpinner, knockOutKeyValues, new KeyValue(competition.getRounds(), ""), 0);
        fillArray(consolationSpinner, consolationKeyValues, new KeyValue(competition.getConsolation(), ""), 0);
        fillArray(divisionsSpinner, divisionsKeyValues, new KeyValue(competition.getDivisions(), ""), 0);
        fillArray(maxTeamsSpinner, maxTeamsKeyValues, new KeyValue(competition.getMaxTeamDivisions(), ""), 0);


        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)

                .setTitle(R.string.type_competition_title)
                .setMessage(R.string.type_competition_selection)
                .setView(dialogLayout)
                .setPositiveButton(R.string.accept, null)

                .setNegativeButton(R.string.cancel, (d, w) -> dismiss())
                .create();


        // The positive button is wired on show so the dialog stays open when validation fails
        dialog.setOnShowListener(new TypeCompetitionShowListener(this, groupSpinner, knockoutSpinner, consolationSpinner, divisionsSpinner, maxTeamsSpinner,
                parentContainer, groupContainer, knockoutContainer, consolationContainer, divisionContainer, maxTeamDivisionContainer, competition));

        return dialog;
    }

    /**
     * Expects d to be the shown AlertDialog. It replaces the positive button's click handling so
     * that a failed check leaves the dialog open instead of closing it.
     */
    public void setupDialogButtons(Spinner groupSpinner, Spinner knockoutSpinner, Spinner consolationSpinner, Spinner divisionsSpinner, Spinner maxTeamsSpinner,
                                   View parentContainer, View groupContainer, View knockoutContainer, View consolationContainer, View divisionContainer, View maxTeamDivisionContainer,
                                   Competition competition, DialogInterface d) {
            Button b = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(v -> {

                // Each value is the selected entry's id, not its spinner position.
                int groupIndex = ((KeyValue) groupSpinner.getSelectedItem()).getId();
                int knockOutIndex = ((KeyValue) knockoutSpinner.getSelectedItem()).getId();
                int consolationIndex = ((KeyValue) consolationSpinner.getSelectedItem()).getId();
                int divisionsIndex = ((KeyValue) divisionsSpinner.getSelectedItem()).getId();
                int maxTeamsDivIndex = ((KeyValue) maxTeamsSpinner.getSelectedItem()).getId();


                // A row passes when it is hidden or its id is above that row's placeholder: 0 for
                // most rows, -1 for consolation. So None (id 0) is accepted there, while Select
                // (id -1) is not.
                if (isFieldValid(groupContainer, groupIndex, 0) && isFieldValid(knockoutContainer, knockOutIndex, 0) && isFieldValid(consolationContainer, consolationIndex, -1) && isFieldValid(divisionContainer, divisionsIndex, 0) && isFieldValid(maxTeamDivisionContainer, maxTeamsDivIndex, 0)) {

                    // All five values are written, including those of hidden rows. A hidden row
                    // keeps its preselected id: the competition's own value if it matched an
                    // entry, otherwise the placeholder id.
                    competition.setGroups(groupIndex);
                    competition.setRounds(knockOutIndex);
                    competition.setConsolation(consolationIndex);
                    competition.setDivisions(divisionsIndex);
                    competition.setMaxTeamDivisions(maxTeamsDivIndex);

                    if (onCompetitionSelectedInterface != null) {
                        // The competition read from the arguments is handed on after being updated
                        // in place by the setters above.
                        onCompetitionSelectedInterface.onTypeCompetitionSelected(competition);
                    }

                    dismiss();
                } else {

                    Utils.showSnackBarFeedback(parentContainer, getString(R.string.fields_empty));
                }

            });
    }

    /**
     * Builds a knockout label from the round number and the resource text: roundId 3 gives 3, a
     * space, then the round_3 text in parentheses.
     */
    public String formatKnockoutInfo(int resId, int roundId) {

        return roundId + " (" + getString(resId) + ")";
    }

    /**
     * discarded is the row's placeholder id. A GONE container always passes, while a visible one
     * needs an id strictly greater than it: id 0 fails against 0 but passes against -1.
     */
    private boolean isFieldValid(View container, int index, int discarded) {
        return container.getVisibility() == View.GONE || index > discarded;
    }

    /**
     * Binds the array and selects the entry equal to currentKeyValue via getPosition. When none is
     * equal, getPosition returns -1 and defaultIndex is used instead; every call in this class
     * passes 0.
     */
    public void fillArray(Spinner spinner, KeyValue[] arrayKeyValue, KeyValue currentKeyValue, int defaultIndex) {

        ArrayAdapter<KeyValue> adapter = new ArrayAdapter<>(getActivity(), R.layout.small_spinner_item_text, arrayKeyValue);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);

        int position = adapter.getPosition(currentKeyValue);
        if (position < 0) {
            position = defaultIndex;
        }

        spinner.setSelection(position);
        adapter.notifyDataSetChanged();
    }


}
