package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.competitions.CompetitionMatchdaysTabFragment;

/**
 * Hosts the matchdays of the circuit competition in the COMPETITION extra. The fragment keeps its
 * own toolbar visible when its ADMIN argument is false.
 */
public class CompetitionMatchdaysActivity extends BaseCompatActivity {

    private static final String TAG = CompetitionMatchdaysActivity.class.getName();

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
        Competition competition = getIntent().getParcelableExtra("com.obvodor.footballtracker.COMPETITION");
        CompetitionMatchdaysTabFragment fragment = CompetitionMatchdaysTabFragment.newInstance(competition, false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
