package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts NewTeamFragment: creates a team, in the competition of ID_COMPETITION when given, or
 * edits the team of ID_TEAM.
 */
public class NewTeamCompatActivity extends BaseCompatActivity {

    private static final String TAG = NewTeamCompatActivity.class.getName();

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
        NewTeamFragment fragment = NewTeamFragment.newInstance(
                getIntent().getLongExtra("com.obvodor.footballtracker.ID_TEAM", -1),
                getIntent().getLongExtra("com.obvodor.footballtracker.ID_COMPETITION", -1));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
