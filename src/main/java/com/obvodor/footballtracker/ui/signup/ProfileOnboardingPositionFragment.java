/*
 * Shows the position-choosing step of profile onboarding. newInstance stores the Player in the
 * fragment arguments, and onViewCreated reads it back, loads the positions string array and hooks
 * up the checkbox helper. Each checkbox change writes the chosen position string into the Player
 * and posts an UpdatePlayerEvent on the shared Otto bus. The next button only posts
 * UpdateProfileSection on the same bus and does not move to another step itself.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.UpdatePlayerEvent;
import com.obvodor.footballtracker.events.UpdateProfileSection;
import com.obvodor.footballtracker.helpers.ProfileCheckboxHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.squareup.otto.Bus;

public class ProfileOnboardingPositionFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;

    private Player player;
    private Bus bus = FootballTrackerApplication.getBus();
    /**
     * Filled in onViewCreated before any checkbox callback can run; the helper's checked index is
     * used directly as an index into it, so that index must stay within the array's bounds.
     */
    private String[] positions;
    private ProfileCheckboxHelper.CheckBoxListener checkBoxListener;

    public static ProfileOnboardingPositionFragment newInstance(Player player) {
        ProfileOnboardingPositionFragment fragment = new ProfileOnboardingPositionFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        positions = getResources().getStringArray(R.array.positions_array);
        nextFab.setOnClickListener(this);
        Bundle args = getArguments();
        player = args.getParcelable("com.obvodor.footballtracker.PLAYER");

        // Without a player argument the next button still works, but no checkbox callback is
        // installed, so nothing chosen here is recorded.
        if (player == null) {
            return;
        }

        // 1 marks a position update
        checkBoxListener = new ProfileCheckboxHelper()
                .setPositionCheckBoxes(view, () -> {
                    // The lambda reads checkBoxListener, the value returned by the call that
                    // installs it, so the callback depends on running after that assignment.
                    player.setPosition(positions[checkBoxListener.getCheckBoxChecked()]);
                    bus.post(new UpdatePlayerEvent(1, player.getPosition()));
                });
    }

    @Override
    public void onClick(View v) {
        bus.post(new UpdateProfileSection());
    }

    @Override
    public int getIdView() {
        return R.layout.profile_boarding_position;
    }
}
