/*
 * Container screen that puts a list-mode spinner in the action bar and swaps one child fragment
 * below it to match the chosen entry. Position 0 shows ListMyMatchesFragment, and any other
 * position shows ListFollowingMatches with empty city and country filters.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.tabs.MainFragment;
import com.obvodor.footballtracker.utils.Utils;

public class ListMatchesFragment extends MainFragment implements
        ActionBar.OnNavigationListener{

    public static final String TAG= ListMatchesFragment.class.getName();
    private BaseCompatActivity parentActivity;
    private ActionBar actionBar;

    public static ListMatchesFragment newInstance()
    {
        return new ListMatchesFragment();
    }

    public ListMatchesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must be a BaseCompatActivity, or this cast throws.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        actionBar = parentActivity.getSupportActionBar();
        initTabs();
    }

    private void initTabs() {
        actionBar = parentActivity.getSupportActionBar();
        // Spinner entries come from the matches_tab array, and this fragment receives the
        // selection callbacks.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        String[] headerSpinner = getResources().getStringArray(R.array.matches_tab);
        actionBar.setListNavigationCallbacks(Utils.getNavigationSpinnerAdapter(actionBar,
                headerSpinner), this);
    }

    /**
     * Each selection replaces the child in fragment_container, so only one tab fragment exists at
     * a time; returning true marks the selection as handled.
     */
    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        BaseFragment fragmentTab;
        if (position == 0) {
            fragmentTab = ListMyMatchesFragment.newInstance();
        } else {
            fragmentTab = ListFollowingMatches.newInstance("", "");
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentTab, ListMatchesFragment.TAG)
                .commit();
        return true;
    }

}
