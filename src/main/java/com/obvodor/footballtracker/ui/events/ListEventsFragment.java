/*
 * Hosts the event lists under an action bar drop-down. A string array fills the navigation
 * spinner, and picking an entry swaps a child fragment into the container. The first entry shows
 * the user's events with onlyManaging false; any other entry shows all events.
 */
package com.obvodor.footballtracker.ui.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

public class ListEventsFragment extends Fragment implements ActionBar.OnNavigationListener {

    public static final String TAG = ListEventsFragment.class.getName();
    private BaseCompatActivity parentActivity;
    private ActionBar actionBar;

    public static ListEventsFragment newInstance() {
        return new ListEventsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.market, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity = (BaseCompatActivity) getActivity();
        actionBar = parentActivity.getSupportActionBar();
        initTabs();
    }

    private void initTabs() {
        String[] menuList = getResources().getStringArray(R.array.competitions_tab);
        // The bar is read again here, so initTabs does not rely on the field set in onViewCreated.
        actionBar = parentActivity.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Passing this as the listener routes each pick to onNavigationItemSelected.
        actionBar.setListNavigationCallbacks(Utils.getNavigationSpinnerAdapter(actionBar, menuList), this);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long itemId) {
        BaseFragment baseFragment;
        if (position == 0) {
            baseFragment = ListMyEventsFragment.newInstance(false);
        } else {
            baseFragment = ListAllEventsFragment.newInstance("", "", 0);
        }
        // replace drops the child already in the container, so one list shows at a time. Each pick
        // builds a new fragment instance.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, baseFragment, TAG).commit();
        // Returning true marks the pick as handled.
        return true;
    }

}
