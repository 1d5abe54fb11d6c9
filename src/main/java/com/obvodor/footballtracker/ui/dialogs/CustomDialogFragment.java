/*
 * Shows a confirmation dialog whose title and message are chosen the same way as in the alert
 * variant. Its accept and cancel buttons forward to doPositiveClick and doNegativeClick on the
 * hosting activity. That activity must be a BaseCompatActivity, or either click throws
 * ClassCastException.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class CustomDialogFragment extends DialogFragment {


    public static CustomDialogFragment newInstance(int title, int message) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public static CustomDialogFragment newInstance(int title, String message) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("messageStr", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstance) {
        int title = getArguments().getInt("title");
        // The default of -1 means the string overload was used, since only the int overload writes
        // this key.
        int messageRes = getArguments().getInt("message", -1);
        String message = messageRes == -1 ? getArguments().getString("messageStr") : getString(messageRes);

        // The hosting activity is looked up when a button is clicked, not when the dialog is
        // built.
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.accept, (dialog, which) -> ((BaseCompatActivity)getActivity()).doPositiveClick(title))
                .setNegativeButton(R.string.cancel, (dialog, which) -> ((BaseCompatActivity)getActivity()).doNegativeClick())
                .create();
    }
}
