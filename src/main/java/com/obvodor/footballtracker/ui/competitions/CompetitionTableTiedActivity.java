package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the tie breaker of the competition in the COMPETITION extra. The fragment returns RESULT_OK
 * once the order is saved.
 */
public class CompetitionTableTiedActivity extends BaseCompatActivity {

    private static final String TAG = CompetitionTableTiedActivity.class.getName();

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
        CompetitionTableTiedFragment fragment = CompetitionTableTiedFragment.newInstance(competition);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
