package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the settings of the competition in the COMPETITION extra. The fragment stacks its sport
 * and type steps in fragment_container and returns RESULT_OK once the competition is updated.
 */
public class CompetitionSettingsActivity extends BaseCompatActivity {

    private static final String TAG = CompetitionSettingsActivity.class.getName();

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
        String countryCode = getIntent().getStringExtra("com.obvodor.footballtracker.COUNTRY_CODE");
        CompetitionSettingsFragment fragment = CompetitionSettingsFragment.newInstance(competition, countryCode);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.join_team;
    }
}
