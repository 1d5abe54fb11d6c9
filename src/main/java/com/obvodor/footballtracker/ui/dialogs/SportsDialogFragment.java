/*
 * Shows a dialog with spinners for age group, modality and, optionally, the number of sets,
 * preselected from the competition given to newInstance. The chosen ids go to the
 * OnSportsSelectedInterface set through setInterface. onCreateDialog builds one KeyValue array per
 * spinner, each starting with a Select placeholder of id 0, fills the spinners through fillArray
 * and installs validation on the positive button once the dialog is shown. The modality row is
 * hidden when there is at most one modality, the sets row when numSets is 0, and hidden rows are
 * not validated.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.KeyValue;
import com.obvodor.footballtracker.model.Modality;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepTwoFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class SportsDialogFragment extends DialogFragment {

    /**
     * Receives the selected ids; it is called without a null check, so setInterface has to be
     * called before the user accepts.
     */
    private AddCompetitionStepTwoFragment.OnSportsSelectedInterface ifSports;

    /**
     * numSets acts as a flag: 0 hides the sets spinner, and any other value shows it with choices
     * 1 to 5.
     */
    public static SportsDialogFragment newInstance(ArrayList<Modality> modalities, ArrayList<AgeGroup> categories, Competition competition, int numSets) {

        SportsDialogFragment sportsDialogFragment = new SportsDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.obvodor.footballtracker.MODALITIES", modalities);
        bundle.putParcelableArrayList("com.obvodor.footballtracker.CATEGORIES", categories);
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        bundle.putInt("com.obvodor.footballtracker.SETS", numSets);
        sportsDialogFragment.setArguments(bundle);

        return sportsDialogFragment;
    }

    public void setInterface(AddCompetitionStepTwoFragment.OnSportsSelectedInterface ifSports) {
        this.ifSports = ifSports;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Language code of the default locale, used to pick each modality's and age group's
        // localized name.
        String language = Locale.getDefault().getLanguage();

        ArrayList<AgeGroup> categories = getArguments().getParcelableArrayList("com.obvodor.footballtracker.CATEGORIES");
        ArrayList<Modality> modalities = getArguments().getParcelableArrayList("com.obvodor.footballtracker.MODALITIES");
        Competition competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        int numSets = getArguments().getInt("com.obvodor.footballtracker.SETS");

        // One slot more than the list: index 0 holds the Select placeholder with id 0, so 3
        // modalities give 4 entries with the modalities at positions 1 to 3.
        KeyValue[] modalitiesKeyValues = new KeyValue[modalities.size() + 1];
        modalitiesKeyValues[0] = new KeyValue(0, getString(R.string.select));

        int i = 1;
        for (Modality modality : modalities) {
            // The model id is narrowed to int to fit KeyValue.
            modalitiesKeyValues[i] = new KeyValue((int) modality.getId(), modality.getLocalizedName(language));
            i++;
        }

        KeyValue[] categoriesKeyValues = new KeyValue[categories.size() + 1];
        categoriesKeyValues[0] = new KeyValue(0, getString(R.string.select));

        i = 1;
        for (AgeGroup ageGroup : categories) {
            categoriesKeyValues[i] = new KeyValue((int) ageGroup.getId(), ageGroup.getLocalizedName(language));
            i++;
        }

        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.sports_dialog, null);

        View parentContainer = dialogContainer.findViewById(R.id.sports_dialog_container);
        View modalitiesContainer = dialogContainer.findViewById(R.id.modalities_container);
        Spinner categorySpinner = dialogContainer.findViewById(R.id.age_group_spinner);
        Spinner modalitySpinner = dialogContainer.findViewById(R.id.modality_spinner);
        Spinner numSetsSpinner = dialogContainer.findViewById(R.id.num_sets_spinner);
        View numSetsContainer = dialogContainer.findViewById(R.id.sets_container);

        if (numSets == 0) {
            numSetsContainer.setVisibility(View.GONE);
        } else {
            // Entries are Select (id 0) and then 1 to 5, each id equal to its label, so a selected
            // id is the set count itself.
            KeyValue[] numbersSetKeyValues = new KeyValue[6];
            numbersSetKeyValues[0] = new KeyValue(0, getString(R.string.select));
            for (i = 1; i < 6; i++) {
                numbersSetKeyValues[i] = new KeyValue(i, String.valueOf(i));
            }

            // Preselects the competition's current set count; a value with no equal entry falls
            // back to the placeholder.
            fillArray(numSetsSpinner, numbersSetKeyValues, new KeyValue(competition.getNumSets(), ""));
        }

        // With zero or one modality there is nothing to choose, so the row is hidden and the
        // validation below skips it.
        modalitiesContainer.setVisibility(modalities.size() <= 1 ? View.GONE : View.VISIBLE);

        fillArray(categorySpinner, categoriesKeyValues, new KeyValue(competition.getCategory(), ""));
        fillArray(modalitySpinner, modalitiesKeyValues, new KeyValue(competition.getModality(), ""));


        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)

                .setTitle(R.string.sport_modality_title)
                .setMessage(R.string.sport_modality_selection)
                .setView(dialogContainer)
                .setPositiveButton(R.string.accept, null)

                .setNegativeButton(R.string.cancel, (d, w) -> dismiss())
                .create();


        // The positive button is wired on show so the dialog stays open when validation fails
        dialog.setOnShowListener(d -> {
            Button b = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(v -> {

                // These hold the selected entries' ids, not spinner positions; the placeholder
                // yields 0.
                int modalityIndex = ((KeyValue) modalitySpinner.getSelectedItem()).getId();
                int categoryIndex = ((KeyValue) categorySpinner.getSelectedItem()).getId();

                // Stays -1 when the sets row is hidden, and that value is passed on as the sets
                // choice.
                int numSetsIndex = -1;

                if (numSets != 0) {
                    numSetsIndex = ((KeyValue) numSetsSpinner.getSelectedItem()).getId();
                }

                // Rejects a placeholder in any row that is shown. With 2 modalities and modality
                // id 0, the snackbar appears and the dialog stays open. With 1 modality that check
                // is skipped, and whatever modality id is selected is passed through.
                if ((modalities.size() > 1 && modalityIndex <= 0) || categoryIndex <= 0 || (numSets > 0 && numSetsIndex <= 0)) {

                    Utils.showSnackBarFeedback(parentContainer, getString(R.string.fields_empty));
                } else {

                    ifSports.onModalitySelected(modalityIndex, categoryIndex, numSetsIndex);
                    dismiss();
                }

            });
        });

        return dialog;
    }

    /**
     * Binds the array to the spinner and selects the entry equal to currentKeyValue, found with
     * ArrayAdapter.getPosition; the probe carries an empty label. When no entry is equal,
     * getPosition returns -1 and the first entry, the placeholder, is selected.
     */
    private void fillArray(Spinner spinner, KeyValue[] arrayKeyValue, KeyValue currentKeyValue) {
        ArrayAdapter<KeyValue> adapter = new ArrayAdapter<>(getActivity(), R.layout.small_spinner_item_text, arrayKeyValue);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);

        int position = adapter.getPosition(currentKeyValue);
        if (position < 0) {
            position = 0;
        }

        spinner.setSelection(position);
        adapter.notifyDataSetChanged();
    }


}
