/*
 * An activity that hosts a CompetitionRankingFragment for the competition passed in its intent,
 * inside the competition_table layout. onCreate adds the fragment only when no fragment with the
 * activity's tag is present. After recreation, the instance restored by the fragment manager is
 * therefore reused instead of a second one being added on top of it.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.competitions.CompetitionRankingFragment;

public class CompetitionRankingsActivity extends BaseCompatActivity {

    /**
     * The class name serves as the fragment tag, which is what lets loadFragment find an earlier
     * instance.
     */
    private static final String TAG = CompetitionRankingsActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        CompetitionRankingFragment existingFragment = (CompetitionRankingFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (existingFragment == null) {
            // The content view is logged only when a new fragment is actually added.
            AnalyticsHelper.logContentView("adminCompetitionsRankings");
            Competition competition = getIntent().getParcelableExtra("com.obvodor.footballtracker.COMPETITION");
            CompetitionRankingFragment fragment = CompetitionRankingFragment.newInstance(competition);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_container, fragment, TAG);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
