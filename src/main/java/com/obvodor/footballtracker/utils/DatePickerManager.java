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
public class DatePickerManager implements DatePickerDialog.OnDateSetListener {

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
        fragment.manager = this;
        // Kept across rotation, since the system could not rebuild it with its manager.
        fragment.setRetainInstance(true);
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        dateTextView.setText(Utils.birthToStringMedium(calendar));
    }

    /**
     * Shows the platform date picker for its manager.
     */
    public static class DatePickerFragment extends DialogFragment {

        private DatePickerManager manager;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = manager.calendar;
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), manager,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (!manager.allowFuture) {
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
            return dialog;
        }
    }
}
