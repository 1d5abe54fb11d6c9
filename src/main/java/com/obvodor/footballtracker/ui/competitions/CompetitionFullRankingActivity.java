/*
 * Hosts CompetitionFullRankingFragment in the competition_table layout and passes on the
 * competition and ranking it received as intent extras. The fragment is looked up by TAG first, so
 * when the fragment manager already holds one, for example after the activity is recreated, no
 * second fragment is added and the content view is not logged again.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Ranking;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class CompetitionFullRankingActivity extends BaseCompatActivity {

    /**
     * Used both to add the fragment and to find an existing one.
     */
    private static final String TAG = CompetitionFullRankingActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }

    private void loadFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        CompetitionFullRankingFragment rankingFragment = (CompetitionFullRankingFragment) fragmentManager.findFragmentByTag(TAG);

        // Null when no fragment with this tag exists yet; only then is the view logged and a new
        // fragment built from the extras.
        if (rankingFragment == null) {

            AnalyticsHelper.logContentView("viewCompetitionFullRanking");

            Competition competition = getIntent().getParcelableExtra("com.obvodor.footballtracker.COMPETITION");
            Ranking ranking = getIntent().getParcelableExtra("com.obvodor.footballtracker.RANKINGS");
            rankingFragment = CompetitionFullRankingFragment.newInstance(competition, ranking);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Goes into layout_container, which the competition_table layout must provide.
            fragmentTransaction.add(R.id.layout_container, rankingFragment, TAG);
            fragmentTransaction.commit();
        }
    }

}
