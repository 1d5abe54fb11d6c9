/*
 * Hosts the organiser lists behind an action bar drop-down. initTabs switches the bar to list
 * navigation, fills it from the organisers_tab string array and registers this fragment as the
 * listener. Each selection replaces the child fragment in fragment_container.
 */
package com.obvodor.footballtracker.ui.organisers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.utils.Utils;

public class ListOrganisersFragment extends Fragment implements ActionBar.OnNavigationListener {
    public static final String TAG = ListOrganisersFragment.class.getName();

    private BaseCompatActivity parentActivity;
    private ActionBar actionBar;

    public static ListOrganisersFragment newInstance() {
        return new ListOrganisersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseCompatActivity, or this cast throws.
        parentActivity = (BaseCompatActivity) getActivity();
        actionBar = parentActivity.getSupportActionBar();
        initTabs();
    }

    private void initTabs() {
        actionBar = parentActivity.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        String[] array = getResources().getStringArray(R.array.organisers_tab);
        actionBar.setListNavigationCallbacks(Utils.getNavigationSpinnerAdapter(actionBar, array), this);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        // Position 0 opens the user's own organisers; any other position opens the full search
        // with all filters null.
        ElementTabFragment fragment = position == 0 ? ListMyOrganisersFragment.newInstance() :
                ListAllOrganisersFragment.newInstance(null, null, null);
        // Replacing under the same tag keeps at most one child in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, TAG).commit();
        return true;
    }
}
