/*
 * Shows two mutually exclusive match-kind checkboxes with confirm and close buttons. All four
 * views share onClick. onClick keeps the boxes opposite each other and, on confirm or close, posts
 * an OpenMatchAdminSectionEvent on the shared Otto bus instead of navigating itself.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.squareup.otto.Bus;

public class TeamNewMatchFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.team_match)
    CheckedTextView teamMatchCheck;
    @BindView(R.id.training_match)
    CheckedTextView trainingMatchCheck;
    @BindView(R.id.close_button)
    View closeButton;
    @BindView(R.id.confirm_button)
    View confirmButton;

    private Bus bus = FootballTrackerApplication.getBus();

    public static TeamNewMatchFragment newInstance() {
        return new TeamNewMatchFragment();
    }

    @Override
    public int getIdView() {
        return R.layout.new_team_match;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener, this fragment, serves all four views, and onClick tells them apart by view
        // id.
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        teamMatchCheck.setOnClickListener(this);
        trainingMatchCheck.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.team_match:

                // This box is toggled first, then the other box is set to its opposite, so after
                // any click exactly one is checked; e.g. if team_match was checked, it becomes
                // unchecked and training_match becomes checked.
                teamMatchCheck.setChecked(!teamMatchCheck.isChecked());

                trainingMatchCheck.setChecked(!teamMatchCheck.isChecked());

                break;

            case R.id.training_match:

                // Same pattern as above with the roles swapped, so this branch and the one above
                // cannot both leave a box checked.
                trainingMatchCheck.setChecked(!trainingMatchCheck.isChecked());

                teamMatchCheck.setChecked(!trainingMatchCheck.isChecked());

                break;

            case R.id.confirm_button:

                // 12 opens the team match section, 13 the training match section
                bus.post(new OpenMatchAdminSectionEvent(teamMatchCheck.isChecked() ? 12 : 13));

                break;

            case R.id.close_button:

                // Close posts the value -1 instead of a section code.
                bus.post(new OpenMatchAdminSectionEvent(-1));

                break;

        }
    }
}
