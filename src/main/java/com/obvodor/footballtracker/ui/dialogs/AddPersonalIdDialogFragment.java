/*
 * Shows a dialog with one text field for a personal id, titled and explained by string resources.
 * When accept is tapped, the typed text goes to the PersonalIdListener and the dialog closes;
 * cancel only closes it. The listener can be set through setPersonalIdListener or directly, since
 * the field is public.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.ui.signup.ProfileOnboardingPlayerFragment;

public class AddPersonalIdDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateDialog from the inflated layout.
     */
    public View container;
    /**
     * When it is null, accept only dismisses the dialog.
     */
    public ProfileOnboardingPlayerFragment.PersonalIdListener listener;

    public static AddPersonalIdDialogFragment newInstance() {
        return new AddPersonalIdDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_personal_id_dialog, null);
        container = view.findViewById(R.id.personal_id_dialog_container);

        EditText personal_id_edit_text = view.findViewById(R.id.personal_id_edit_text);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogStyle)
                .setTitle(R.string.personal_id_title)
                .setMessage(R.string.personal_id_explanation)
                .setView(view)
                .setPositiveButton(R.string.accept, null)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .create();

        // The positive button's handler is installed once the dialog is shown, so the listener
        // receives the text before dismiss runs.
        alertDialog.setOnShowListener(dialog -> {
            AlertDialog dialogAlert = (AlertDialog) dialog;
            Button buttonPositive = dialogAlert.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonPositive.setOnClickListener(view1 -> {
                if (listener != null)
                    listener.onPersonalIdUpdated(personal_id_edit_text.getText().toString());
                dismiss();
            });
        });

        return alertDialog;
    }

    public void setPersonalIdListener(ProfileOnboardingPlayerFragment.PersonalIdListener listener) {
        this.listener = listener;
    }
}
