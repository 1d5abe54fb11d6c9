/*
 * Screen for choosing what kind of match to create: training, team or competition. Three check
 * items toggle one another, and two spinners, tinted white, are filled from dataHelper cursors.
 * Confirm first pops the current screen and then, by the first checked item, pushes the training
 * screen, opens the selected team, or shows a dialog saying competition matches are unavailable.
 * Close posts OpenMatchAdminSectionEvent with the value -1 on the bus.
 */
package com.obvodor.footballtracker.ui.matches;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.squareup.otto.Bus;

public class MatchNewMatchFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MatchNewMatchFragment.class.getSimpleName();

    /**
     * Taken from the application in the constructor, so it is set before any view callbacks run.
     */
    private Bus bus;

    @BindView(R.id.training_match)
    CheckedTextView trainingMatchCheck;

    @BindView(R.id.team_match)
    CheckedTextView teamMatchCheck;

    @BindView(R.id.competition_match)
    CheckedTextView competitionMatchCheck;

    @BindView(R.id.team_spinner)
    Spinner teamSpinner;

    @BindView(R.id.competition_spinner)
    Spinner competitionSpinner;

    @BindView(R.id.close_button)
    View closeButton;

    @BindView(R.id.confirm_button)
    View confirmButton;

    public MatchNewMatchFragment() {
        bus = FootballTrackerApplication.getBus();
    }

    public static MatchNewMatchFragment newInstance() {
        return new MatchNewMatchFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        teamMatchCheck.setOnClickListener(this);
        trainingMatchCheck.setOnClickListener(this);
        competitionMatchCheck.setOnClickListener(this);
        // SRC_ATOP tints the spinner backgrounds white while keeping their shape.
        competitionSpinner.getBackground().setColorFilter(ContextCompat.getColor(parentActivity, R.color.white), PorterDuff.Mode.SRC_ATOP);
        teamSpinner.getBackground().setColorFilter(ContextCompat.getColor(parentActivity, R.color.white), PorterDuff.Mode.SRC_ATOP);
        parentActivity.fillMatchSpinner(competitionSpinner, dataHelper.getEventsCursor("", 0));
        parentActivity.fillMatchSpinner(teamSpinner, dataHelper.getTeamsCursor(""));
    }

    @Override
    public void onClick(View view) {
        // The tapped item flips, and the other two are set to the opposite of its new state.
        // Tapping an unchecked training item checks it and unchecks team and competition; tapping
        // it again unchecks it and checks both others. Two items can therefore be checked at once,
        // and openNextMatchScreen then prefers training, then team.
        switch (view.getId()) {
            case R.id.training_match:
                trainingMatchCheck.setChecked(!trainingMatchCheck.isChecked());
                teamMatchCheck.setChecked(!trainingMatchCheck.isChecked());
                competitionMatchCheck.setChecked(!trainingMatchCheck.isChecked());
                break;
            case R.id.team_match:
                teamMatchCheck.setChecked(!teamMatchCheck.isChecked());
                trainingMatchCheck.setChecked(!teamMatchCheck.isChecked());
                competitionMatchCheck.setChecked(!teamMatchCheck.isChecked());
                break;
            case R.id.competition_match:
                competitionMatchCheck.setChecked(!competitionMatchCheck.isChecked());
                trainingMatchCheck.setChecked(!competitionMatchCheck.isChecked());
                teamMatchCheck.setChecked(!competitionMatchCheck.isChecked());
                break;
            case R.id.close_button:
                bus.post(new OpenMatchAdminSectionEvent(-1));
                break;
            case R.id.confirm_button:
                openNextMatchScreen();
                break;
        }
    }

    @Override
    public int getIdView() {
        return R.layout.new_match;
    }

    /**
     * Removes the fragment tagged MatchNewTrainingMatchFragment.TAG if one is found, then pops the
     * back stack once.
     */
    private void removeCurrentFragment() {
        Fragment fragment = parentActivity.getSupportFragmentManager().findFragmentByTag(MatchNewTrainingMatchFragment.TAG);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = parentActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
        parentActivity.getSupportFragmentManager().popBackStack();
    }

    private void openNextMatchScreen() {
        // Runs whatever is selected, even for competition, where only a dialog follows, and even
        // when nothing is checked.
        removeCurrentFragment();
        if (trainingMatchCheck.isChecked()) {
            FragmentTransaction fragmentTransaction = parentActivity.getSupportFragmentManager().beginTransaction();
            // Animations only apply to operations added after this call
            fragmentTransaction.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out, R.anim.push_from_right_in, R.anim.push_to_left_out);
            // The training screen replaces the whole content root and goes on the back stack under
            // its own tag, which is the tag removeCurrentFragment looks up.
            fragmentTransaction.replace(android.R.id.content, MatchNewTrainingMatchFragment.newInstance(), MatchNewTrainingMatchFragment.TAG);
            fragmentTransaction.addToBackStack(MatchNewTrainingMatchFragment.TAG);
            fragmentTransaction.commit();
        } else if (teamMatchCheck.isChecked()) {
            // Uses the id of the team spinner's selected item, not its position.
            long idTeam = teamSpinner.getSelectedItemId();
            parentActivity.openTeam(idTeam, 1);
        } else if (competitionMatchCheck.isChecked()) {
            parentActivity.showCustomDialog(R.string.competition_match_no_available_title, R.string.competition_match_no_available_body);
        }
    }
}
