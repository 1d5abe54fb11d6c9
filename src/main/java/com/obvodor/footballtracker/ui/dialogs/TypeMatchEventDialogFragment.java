/*
 * Shows a dialog that collects the last details of a match event before handing it back: a reason
 * from those stored for the event's type, a number when the sport stat has a value, and the minute
 * when the event has none yet. newInstance packs the event and stat into the arguments, and
 * setInterface supplies the receiver. onCreateDialog builds the form and hides the parts that do
 * not apply. On Accept it validates the form, writes the answers into the MatchEvent and passes it
 * to the callback.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.KeyValue;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.TypeMatchEventReason;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventStepThreeFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class TypeMatchEventDialogFragment extends DialogFragment {

    /**
     * Receives the completed event on Accept. It may stay null, and then the dialog just closes.
     */
    private AddMatchEventStepThreeFragment.OnEventTypeSelectedInterface onEventTypeSelectedInterface;

    public static TypeMatchEventDialogFragment newInstance(MatchEvent typeMatchEvent, SportStat sportStat) {
        TypeMatchEventDialogFragment fragment = new TypeMatchEventDialogFragment();
        Bundle args = new Bundle();
        // The match event is stored under EXTRA_MATCH_EVENT and the sport stat under
        // EXTRA_TYPE_MATCH_EVENT. onCreateDialog reads them back with the same pairing, so both
        // sides must change together.
        args.putParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT", typeMatchEvent);
        args.putParcelable("com.obvodor.footballtracker.EXTRA_TYPE_MATCH_EVENT", sportStat);
        fragment.setArguments(args);
        return fragment;
    }

    public void setInterface(AddMatchEventStepThreeFragment.OnEventTypeSelectedInterface onEventTypeSelectedInterface) {
        this.onEventTypeSelectedInterface = onEventTypeSelectedInterface;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final MatchEvent typeMatchEvent = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT");
        SportStat sportStat = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_TYPE_MATCH_EVENT");
        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.type_match_event_dialog, null);

        View typeDialogContainer = dialogView.findViewById(R.id.type_dialog_container);
        View reasonContainer = dialogView.findViewById(R.id.reason_container);
        final Spinner reasonSpinner = dialogView.findViewById(R.id.reason_spinner);
        View valueContainer = dialogView.findViewById(R.id.value_container);
        final EditText valueEditText = dialogView.findViewById(R.id.value_edit_text);
        View minuteContainer = dialogView.findViewById(R.id.minute_container);
        final EditText minuteEditText = dialogView.findViewById(R.id.minute_edit_text);

        // A stat value above 0 means the event needs a value, and a minute of -1 means no minute
        // is recorded yet. The same two tests gate validation in the Accept handler, so they must
        // stay in step.
        valueContainer.setVisibility(sportStat.getValue() > 0 ? View.VISIBLE : View.GONE);
        minuteContainer.setVisibility(typeMatchEvent.getMinute() == -1 ? View.VISIBLE : View.GONE);

        DataHelper dataHelper = new DataHelper(getContext());
        ArrayList<TypeMatchEventReason> typeMatchEventReasons = dataHelper.getTypeMatchEventReasons(typeMatchEvent.getType());
        // With no reasons for this type, the spinner is hidden but still holds the placeholder, so
        // an accepted event then gets reason id 0.
        reasonContainer.setVisibility(!typeMatchEventReasons.isEmpty() ? View.VISIBLE : View.GONE);
        // Slot 0 is the "select" placeholder with id 0, and each reason keeps its stored id.
        KeyValue[] reasonSpinnerItems = new KeyValue[typeMatchEventReasons.size() + 1];
        reasonSpinnerItems[0] = new KeyValue(0, getString(R.string.select));
        int i = 1;
        for (TypeMatchEventReason typeMatchEventReason : typeMatchEventReasons) {
            reasonSpinnerItems[i] = new KeyValue(typeMatchEventReason.getIdReason(), typeMatchEventReason.getLocalizedName(Locale.getDefault().getLanguage()));
            i++;
        }
        // The adapter looks up KeyValue(0, "") and selects the matching position, or index 0 when
        // it finds no match. Either way the dialog opens on a known item.
        fillArray(reasonSpinner, reasonSpinnerItems, new KeyValue(0, ""), 0);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(R.string.type_match_event_details)
                .setMessage(R.string.type_match_event_last_details)
                .setView(dialogView)
                .setPositiveButton(R.string.accept, null)
                .setNegativeButton(R.string.cancel, (dialogInterface, i1) -> dismiss())
                .create();
        // AlertDialog buttons can be fetched only after the dialog is shown, hence the
        // OnShowListener.
        dialog.setOnShowListener(dialogInterface -> {
            Button buttonAccept = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            buttonAccept.setOnClickListener(view -> {
                final int idTypeMatchEventReason = ((KeyValue) reasonSpinner.getSelectedItem()).getId();
                // All three checks must pass. For example, a visible reason list with the
                // placeholder (id 0) selected fails the first. A stat value of 3 with an empty
                // value field fails the second. A minute of -1 with an empty minute field fails
                // the third.
                if (isFieldValid(reasonContainer, idTypeMatchEventReason, 0) &&
                        (sportStat.getValue() <= 0 || !TextUtils.isEmpty(valueEditText.getText())) &&
                        (typeMatchEvent.getMinute() != -1 || !TextUtils.isEmpty(minuteEditText.getText()))){

                    // The minute is overwritten only when it was unset; an already recorded minute
                    // is kept.
                    if (typeMatchEvent.getMinute() == -1) {
                        typeMatchEvent.setMinute(Integer.valueOf(minuteEditText.getText().toString()));
                    }

                    typeMatchEvent.setIdReason(idTypeMatchEventReason);
                    // The value is read whenever the field has text, whether or not the stat asked
                    // for one. Empty text leaves the event's value as it was.
                    if (!TextUtils.isEmpty(valueEditText.getText().toString())) {
                        typeMatchEvent.setValue(Integer.valueOf(valueEditText.getText().toString()));
                    }

                    if (onEventTypeSelectedInterface != null) {
                        onEventTypeSelectedInterface.onTypeSelected(typeMatchEvent);
                    }
                    dismiss();
                } else {
                    // On failure the dialog stays open, and the snackbar is anchored in the
                    // dialog's own container rather than the activity.
                    Utils.showSnackBarFeedback(typeDialogContainer, getString(R.string.fields_empty));
                }
            });
        });

        return dialog;
    }

    /**
     * A field passes when its container is hidden or its selected id is above invalidKey. The
     * caller passes 0, so the placeholder fails only while the reason list is visible.
     */
    private boolean isFieldValid(View container, int idSelectedType, int invalidKey) {
        return container.getVisibility() == View.GONE || idSelectedType > invalidKey;
    }

    /**
     * Binds the items to the spinner, then selects the key's position, or defaultIndex when the
     * adapter does not contain the key.
     */
    private void fillArray(Spinner spinner, KeyValue[] stringArray, KeyValue key, int defaultIndex) {
        ArrayAdapter<KeyValue> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.small_spinner_item_text, stringArray);
        dataAdapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);

        spinner.setAdapter(dataAdapter);
        // getPosition relies on KeyValue equality and returns -1 when no item matches.
        int spinnerPosition = dataAdapter.getPosition(key);
        spinner.setSelection(spinnerPosition >= 0 ? spinnerPosition : defaultIndex);
        dataAdapter.notifyDataSetChanged();
    }

}
