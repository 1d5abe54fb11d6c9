/*
 * Shows a message dialog with a single accept button. The title is a string resource id, and the
 * message is either a resource id or a plain string, depending on which newInstance overload built
 * the arguments.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;

public class CustomAlertFragment extends DialogFragment {


    public static CustomAlertFragment newInstance(int title, int message) {
        CustomAlertFragment fragment = new CustomAlertFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the message under a different key, so onCreateDialog finds no resource id and uses
     * this string.
     */
    public static CustomAlertFragment newInstance(int title, String message) {
        CustomAlertFragment fragment = new CustomAlertFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("messageStr", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        int title = getArguments().getInt("title");
        // The default of -1 signals that the string overload was used, because that overload never
        // writes the message key; the int overload must therefore not be given -1.
        int messageRes = getArguments().getInt("message", -1);
        String message = messageRes == -1 ? getArguments().getString("messageStr") : getString(messageRes);

        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.accept, (dialogInterface, i) -> dismiss())
                .create();
    }
}
