/*
 * Hosts the admin competition table screen: on creation it shows a CompetitionTableFragment built
 * from the Competition passed in the launching intent. The fragment is looked up by tag first, so
 * after the activity is recreated the restored fragment is reused instead of a second one being
 * added, and the content view is logged to analytics only on that first creation.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.competitions.CompetitionTableFragment;

public class CompetitionTableActivity extends BaseCompatActivity {

    private static final String TAG = CompetitionTableActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        CompetitionTableFragment competitionTableFragment = (CompetitionTableFragment) getSupportFragmentManager().findFragmentByTag(TAG);

        if (competitionTableFragment == null) {
            AnalyticsHelper.logContentView("adminCompetitionsTeam");

            // The extra key must match the one callers use when putting the competition into the
            // intent; a missing extra passes null to the fragment.
            competitionTableFragment = CompetitionTableFragment.newInstance((Competition) getIntent().getParcelableExtra("com.obvodor.footballtracker.COMPETITION"));

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_container, competitionTableFragment, TAG);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
