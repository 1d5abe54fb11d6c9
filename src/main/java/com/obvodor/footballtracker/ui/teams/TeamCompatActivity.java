/*
 * Builds TeamFragment from six intent extras and adds it to android.R.id.content only on a fresh
 * start. Every extra has a fallback, so a caller may send just a TEAM or just an ID_TEAM, and the
 * fragment works out which one to use.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts TeamFragment for the team given by TEAM or ID_TEAM.
 */
public class TeamCompatActivity extends BaseCompatActivity {

    private static final String TAG = TeamCompatActivity.class.getName();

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
        // Null when no TEAM is sent.
        Team team = getIntent().getParcelableExtra("com.obvodor.footballtracker.TEAM");
        // Absent extras arrive as: ID_TEAM -1, FROM_PROFILE false, NAME and PHOTO_URL null, ACTION
        // 0.
        TeamFragment fragment = TeamFragment.newInstance(
                getIntent().getLongExtra("com.obvodor.footballtracker.ID_TEAM", -1),
                team,
                getIntent().getBooleanExtra("com.obvodor.footballtracker.FROM_PROFILE", false),
                getIntent().getStringExtra("com.obvodor.footballtracker.NAME"),
                getIntent().getStringExtra("com.obvodor.footballtracker.PHOTO_URL"),
                getIntent().getIntExtra("com.obvodor.footballtracker.ACTION", 0));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
