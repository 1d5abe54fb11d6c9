/*
 * Shows the role-choosing step of profile onboarding. The Player comes through the fragment
 * arguments set by newInstance. onViewCreated hooks up the checkbox helper so each change posts an
 * UpdatePlayerEvent carrying the checked index, and pre-checks the box that matches the player's
 * current role. Unlike the position step, this fragment never writes into the Player and only
 * posts the index. The next button posts UpdateProfileSection.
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

public class ProfileOnboardingRoleFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;

    private Bus bus = FootballTrackerApplication.getBus();
    private ProfileCheckboxHelper.CheckBoxListener checkBoxListener;

    public static ProfileOnboardingRoleFragment newInstance(Player player) {
        ProfileOnboardingRoleFragment fragment = new ProfileOnboardingRoleFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nextFab.setOnClickListener(this);
        Bundle args = getArguments();
        Player player = args.getParcelable("com.obvodor.footballtracker.PLAYER");
        // Without a player no checkbox callback is installed and no box is pre-checked.
        if (player == null) {
            return;
        }
        // 0 marks a role update
        checkBoxListener = new ProfileCheckboxHelper()
                .setRoleCheckBoxes(view, () -> bus.post(new UpdatePlayerEvent(0, checkBoxListener.getCheckBoxChecked())));

        // Maps the stored role to a checkbox index: any role r above 0 becomes r - 1, and 0 is
        // treated like 1. So role 0 and role 1 both check index 0, and role 3 checks index 2.
        int position = (player.getRole() == 0) ? 0 : (player.getRole() - 1);
        checkBoxListener.checkBoxInPosition(position);

    }

    @Override
    public void onClick(View v) {
        bus.post(new UpdateProfileSection());
    }

    @Override
    public int getIdView() {
        return R.layout.profile_boarding_page;
    }
}
