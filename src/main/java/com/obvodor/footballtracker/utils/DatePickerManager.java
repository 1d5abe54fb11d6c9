package com.obvodor.footballtracker.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

/**
 * Opens a date picker for a date field and writes the picked date into it, in the long format that
 * Utils.stringToMediumCalendarBirth reads back. Without allowFuture, dates after today can't be
 * picked (birth dates).
 */
public class DatePickerManager {

    private static final String TAG = DatePickerManager.class.getSimpleName();

    private final FragmentManager fragmentManager;
    private final TextView dateTextView;
    private final boolean allowFuture;
    private Calendar calendar = Calendar.getInstance();

    public DatePickerManager(FragmentManager fragmentManager, TextView dateTextView, boolean allowFuture) {
        this.fragmentManager = fragmentManager;
        this.dateTextView = dateTextView;
        this.allowFuture = allowFuture;
    }

    /**
     * The date the picker opens on.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void createDatePicker() {
        DatePickerFragment fragment = new DatePickerFragment();
        // Kept in the arguments, so a picker that the system rebuilds (rotation, process death)
        // opens on the same date and writes into the field of the screen shown then.
        Bundle args = new Bundle();
        args.putSerializable("calendar", calendar);
        args.putInt("dateTextView", dateTextView.getId());
        args.putBoolean("allowFuture", allowFuture);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Shows the platform date picker for the field its arguments name.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = (Calendar) getArguments().getSerializable("calendar");
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (!getArguments().getBoolean("allowFuture")) {
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = (Calendar) getArguments().getSerializable("calendar");
            calendar.set(year, month, dayOfMonth);
            TextView dateTextView = requireActivity().findViewById(getArguments().getInt("dateTextView"));
            dateTextView.setText(Utils.birthToStringMedium(calendar));
        }
    }
}
