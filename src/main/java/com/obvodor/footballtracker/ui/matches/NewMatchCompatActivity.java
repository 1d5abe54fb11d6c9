package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Hosts MatchNewMatchFragment, where the user picks the kind of match to create. The forms post
 * OpenMatchAdminSectionEvent on the bus: -1 closes the form on top, or this screen when none is
 * left, and 11 (match created) closes this screen.
 */
public class NewMatchCompatActivity extends BaseCompatActivity {

    private static final String TAG = NewMatchCompatActivity.class.getName();
    private final Bus bus = FootballTrackerApplication.getBus();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        // After recreation the fragment manager restores the fragment under this tag.
        if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        MatchNewMatchFragment fragment = MatchNewMatchFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in front, so events posted for other screens are not taken.
        bus.register(this);
    }

    @Override
    protected void onPause() {
        bus.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onSectionEvent(OpenMatchAdminSectionEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (event.section == -1 && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (event.section == -1 || event.section == 11) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
