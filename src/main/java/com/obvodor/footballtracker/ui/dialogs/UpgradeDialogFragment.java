/*
 * Shows an upgrade prompt whose Accept opens PlansActivity and whose Cancel calls the host's
 * doNegativeClick. newInstance stores a title resource, a message string and a Plan in the
 * arguments. onCreateDialog reads the title and chooses the message text. Both button handlers
 * cast the host to BaseCompatActivity, so the dialog must be shown from such an activity.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.payments.PlansActivity;

public class UpgradeDialogFragment extends DialogFragment {

    public static UpgradeDialogFragment newInstance(final int title, final String messageStr, final Plan plan) {
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("messageStr", messageStr);
        args.putParcelable("plan", plan);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final int title = getArguments().getInt("title");
        // An int under "message" is taken as a string resource and wins over messageStr, with -1
        // marking it absent. newInstance never sets this key, so its instances show messageStr.
        final int message = getArguments().getInt("message", -1);
        final String messageStr = (message == -1) ? getArguments().getString("messageStr") : getString(message);
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(messageStr)
                .setPositiveButton(R.string.accept,
                        (dialog, which) -> openFtPricing((BaseCompatActivity) getActivity()))
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> ((BaseCompatActivity) getActivity()).doNegativeClick())
                .create();
    }

    private void openFtPricing(final BaseCompatActivity baseCompatActivity) {
        // The intent is built from the host activity but started through the fragment's own
        // startActivity.
        final Intent intent = new Intent(baseCompatActivity, PlansActivity.class);
        startActivity(intent);
    }

}
