/*
 * Turns groups of checkable rows inside a profile view into single-choice groups. Each set method
 * looks up row containers by id, labels each row, checks only the first row, and gives every row
 * the same CheckBoxListener, which holds the group's list of checked views. A click clears every
 * view in that list, checks the clicked one, then calls the caller's OnCheckBoxSelectedListener.
 * Callers read the choice as an index with getCheckBoxChecked or set it with checkBoxInPosition.
 * Indices follow the order of the add calls, so reordering those calls changes which row each
 * index means.
 */
package com.obvodor.footballtracker.helpers;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.competize.bowlschat.R;

import java.util.ArrayList;

public class ProfileCheckboxHelper {

    /**
     * Sets click listener
     * @param profileView
     */
    public CheckBoxListener setRoleCheckBoxes(View profileView, OnCheckBoxSelectedListener listener) {
        // The listener gets the list before the list is filled. It keeps a reference to the same
        // ArrayList, so the rows added below are what it later clears and searches.
        ArrayList<CheckedTextView> checkedTextViewArrayList = new ArrayList<>();
        CheckBoxListener checkBoxListener = new CheckBoxListener(checkedTextViewArrayList, listener);

        // Only the first row starts checked, so a fresh group reports index 0. Role indices are
        // player 0, coach 1, fan 2 and admin 3.
        checkedTextViewArrayList.add(getCheck(profileView, R.id.role_player, R.string.role_player, true, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.role_coach, R.string.role_coach, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.role_fan, R.string.role_fan, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.role_admin, R.string.role_admin, false, checkBoxListener));

        return checkBoxListener;
    }

    /**
     * Sets click listener
     * @param profileView
     */
    public CheckBoxListener setPositionCheckBoxes(View profileView, OnCheckBoxSelectedListener listener) {
        ArrayList<CheckedTextView> checkedTextViewArrayList = new ArrayList<>();
        CheckBoxListener checkBoxListener = new CheckBoxListener(checkedTextViewArrayList, listener);

        // Position indices run from 0 for cf up to 10 for rb, in the order of these calls.
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_cf, R.string.position_cf, true, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_cb, R.string.position_cb, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_am, R.string.position_am, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_cm, R.string.position_cm, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_gk, R.string.position_gk, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_dm, R.string.position_dm, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_lb, R.string.position_lb, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_lw, R.string.position_lw, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_rw, R.string.position_rw, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_st, R.string.position_st, false, checkBoxListener));
        checkedTextViewArrayList.add(getCheck(profileView, R.id.position_rb, R.string.position_rb, false, checkBoxListener));

        return checkBoxListener;
    }

    /**
     * Retrieves view form checkbox
     * @param rootView where the checkbox exists
     * @param layout root of checkbox
     * @param id text of checkbox
     * @return checkbox view
     */
    private CheckedTextView getCheck(View rootView, int layout, int id, boolean selected, CheckBoxListener listener) {
        // The container id must exist under rootView. Otherwise findViewById returns null and the
        // next lookup throws.
        View parent = rootView.findViewById(layout);
        TextView text = parent.findViewById(butterknife.R.id.title);
        text.setText(id);
        // The click listener goes on the checked view itself, so onClick receives a view that can
        // be cast to CheckedTextView.
        CheckedTextView checkedTextView = parent.findViewById(androidx.appcompat.R.id.checkbox);
        checkedTextView.setChecked(selected);
        checkedTextView.setOnClickListener(listener);
        return checkedTextView;
    }

    public interface OnCheckBoxSelectedListener {

        void onCheckBoxChange();
    }

    public class CheckBoxListener implements View.OnClickListener {

        private ArrayList<CheckedTextView> checkedTextViewArrayList;
        private OnCheckBoxSelectedListener listener;

        CheckBoxListener(ArrayList<CheckedTextView> checkedTextViewArrayList, OnCheckBoxSelectedListener listener) {
            this.checkedTextViewArrayList = checkedTextViewArrayList;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The selection is updated before the callback runs, so a callback that calls
            // getCheckBoxChecked sees the newly clicked row.
            updateCheckBox((CheckedTextView) view);
            listener.onCheckBoxChange();
        }

        /**
         * Clearing every row and then checking one leaves exactly one row checked. Clicking a row
         * that is already checked leaves it checked, so a row cannot be unchecked this way.
         */
        private void updateCheckBox(CheckedTextView checkedView) {
            for (CheckedTextView checkedTextView : checkedTextViewArrayList) {
                checkedTextView.setChecked(false);
            }
            checkedView.setChecked(true);
        }

        /**
         * Returns the index of the first checked row. If no row is checked it also returns 0,
         * which cannot be told apart from the first row being chosen.
         */
        public int getCheckBoxChecked() {
            int position = 0;
            for (CheckedTextView checkedTextView : checkedTextViewArrayList) {
                if (checkedTextView.isChecked()) {
                    return position;
                }
                position++;
            }
            return 0;
        }

        /**
         * Positions at or past the list size are ignored and the current selection stays. With
         * four role rows, 2 selects fan and 4 does nothing. Unlike a click, this does not call the
         * OnCheckBoxSelectedListener.
         */
        public void checkBoxInPosition(int position) {
            if (checkedTextViewArrayList != null && checkedTextViewArrayList.size() > position) {
                CheckedTextView checkedTextView = checkedTextViewArrayList.get(position);
                if (checkedTextView != null) {
                    updateCheckBox(checkedTextView);
                }
            }
        }
    }
}
