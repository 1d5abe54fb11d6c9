/*
 * Shows a dialog with one text field for linking a player. It uses its own layout and title and
 * has no explanatory message. When accept is tapped, the typed text goes to the PersonalIdListener
 * and the dialog closes; cancel only closes it.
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

public class LinkPlayerDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateDialog from the inflated link-player layout.
     */
    public View container;
    /**
     * When it is null, accept only dismisses the dialog.
     */
    public ProfileOnboardingPlayerFragment.PersonalIdListener listener;

    public static LinkPlayerDialogFragment newInstance() {
        return new LinkPlayerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.link_player_dialog, null);
        // The container and text field ids are the same as in the personal id dialog, so the
        // link_player_dialog layout must declare them.
        container = view.findViewById(R.id.personal_id_dialog_container);

        EditText personal_id_edit_text = view.findViewById(R.id.personal_id_edit_text);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogStyle)
                .setTitle(R.string.link_player)
                .setView(view)
                .setPositiveButton(R.string.accept, null)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .create();

        // The button handler is replaced after show, since getButton only returns the positive
        // button once the dialog is displayed.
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
