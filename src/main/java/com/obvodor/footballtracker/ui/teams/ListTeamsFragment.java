/*
 * Hosts the team screens behind an action bar drop-down. The drop-down's entries come from a
 * string array chosen by the from-profile flag, and each selection replaces the child fragment in
 * fragment_container. The flag is read from the arguments in onViewCreated before initTabs, which
 * needs it to pick the array. Entry 0 normally shows local teams, but when opened from the profile
 * it shows all teams in the saved city; any other entry shows all teams with no city or country
 * filter.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

public class ListTeamsFragment extends BaseFragment implements ActionBar.OnNavigationListener {

    /**
     * Used as the tag for every child fragment placed here, so the current child always carries
     * this same tag.
     */
    private static final String TAG = ListTeamsFragment.class.getName();

    private BaseCompatActivity parentActivity;
    private ActionBar actionBar;

    private FootballtrackerPreferences preferences;

    private boolean fromProfile;

    public static ListTeamsFragment newInstance(boolean fromProfile) {
        ListTeamsFragment fragment = new ListTeamsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.obvodor.footballtracker.FROM_PROFILE", fromProfile);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public int getIdView() {
        return R.layout.market;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before initTabs, which uses it to choose the drop-down labels.
        fromProfile = getArguments().getBoolean("com.obvodor.footballtracker.FROM_PROFILE", false);

        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        preferences = new FootballtrackerPreferences(parentActivity);

        actionBar = parentActivity.getSupportActionBar();

        initTabs();
    }

    private void initTabs() {
        actionBar = parentActivity.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        String[] options = getResources().getStringArray(fromProfile?R.array.join_teams_tab:R.array.teams_tab);
        actionBar.setListNavigationCallbacks(Utils.getNavigationSpinnerAdapter(actionBar, options), this);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        BaseFragment fragment;
        // For example, with fromProfile true and a saved city X, position 0 builds
        // ListAllTeamsFragment with X, an empty country and true; with fromProfile false it builds
        // ListMyTeamsFragment. Position 1 or higher builds ListAllTeamsFragment with empty city
        // and country.
        if (itemPosition == 0) {
            fragment = fromProfile ?
                    ListAllTeamsFragment.newInstance(preferences.getCity(), "", fromProfile) : ListMyTeamsFragment.newInstance();
        } else {
            fragment = ListAllTeamsFragment.newInstance("", "", fromProfile);
        }

        // replace removes whatever child is already in the container, so only one list is shown at
        // a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, TAG).commit();

        return true;
    }
}
