package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.competitions.CompetitionKnockoutFragment;

/**
 * Hosts the knockout rounds of the competition in the COMPETITION extra, with the fragment's own
 * toolbar shown.
 */
public class CompetitionKnockoutActivity extends BaseCompatActivity {

    private static final String TAG = CompetitionKnockoutActivity.class.getName();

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
        CompetitionKnockoutFragment fragment = CompetitionKnockoutFragment.newInstance(competition, true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
