/*
 * Opens one competition screen, taking its input from intent extras (a parcelled competition
 * and/or its id) or, when the intent carries an action, from the last segment of the intent's data
 * URI path. Whatever it finds goes to a CompetitionFragment added into the activity's content
 * root, and the activity closes at once if nothing usable was found. A result for request code 801
 * with RESULT_OK marks the competition as updated, and that flag decides whether back navigation
 * reports RESULT_OK to the caller.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;

/**
 * Shows a competition, also when opened from a deep link.
 */
public class CompetitionActivity extends BaseCompatActivity {

    /**
     * Used as the tag when the competition fragment is added.
     */
    public static final String TAG = CompetitionActivity.class.getName();
    /**
     * Set once an edit returns RESULT_OK; onBackPressed reads it to decide whether to report
     * RESULT_OK.
     */
    private boolean updatedCompetition = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.logContentView("viewCompetition");

        // Get the competition id and the competition from the intent extras
        long competitionId = getIntent().getLongExtra("com.obvodor.footballtracker.ID_COMPETITION", 0);
        Competition competition = getIntent().getParcelableExtra("com.obvodor.footballtracker.COMPETITION");
        String competitionName = null;

        // Deep Linking
        Intent intent = getIntent();
        // Any non-empty action is treated as a deep link, and in this branch the id can only come
        // from the URI path.
        if (!TextUtils.isEmpty(intent.getAction())) {
            String slug = intent.getData().getPath();
            if (!TextUtils.isEmpty(slug)) {
                // For example, path "/competitions/123-premier-league" becomes
                // "123-premier-league", and its part before the first dash, "123", is all digits,
                // so the id is 123. For "/competitions/cup-final" the first part, "cup", becomes
                // the name instead.
                slug = slug.substring(slug.lastIndexOf('/') + 1);
                String slugSplit = slug.split("-")[0];
                if (slugSplit.matches("\\d+")) {
                    competitionId = Integer.valueOf(slug.split("-")[0]);
                } else {
                    competitionName = slugSplit;
                }
            }
        } else if (competitionId == 0 && competition != null) {
            competitionId = competition.get_id();
        }

        // Nothing to show without a competition, a valid id or a name
        if (competition != null || competitionId >= 1 || !TextUtils.isEmpty(competitionName)) {
            loadFragment(competition, competitionId, competitionName);
        } else {
            finish();
        }
    }

    private void loadFragment(Competition competition, long competitionId, String competitionName) {
        // The admin flag defaults to true when the extra is absent.
        boolean competitionAdmin = getIntent().getBooleanExtra("com.obvodor.footballtracker.SHOW_ADMIN", true);
        CompetitionFragment competitionFragment = CompetitionFragment.newInstance(competition, competitionId, competitionName, competitionAdmin);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added into android.R.id.content, the activity's root content view, under TAG.
        fragmentTransaction.add(android.R.id.content, competitionFragment, TAG);
        fragmentTransaction.commit();
    }

    /**
     * Shows feedback after the competition was edited and remembers it for the activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 801 with RESULT_OK counts as an edit; any other result reaches the
        // superclass alone.
        if (requestCode == 801 && resultCode == RESULT_OK) {
            String label = getString(R.string.element_operation_feedback,
                    getString(R.string.competition),
                    getString(R.string.updated)
            );
            // Display feedback
            Utils.showSnackBarFeedback(findViewById(android.R.id.content), label);
            updatedCompetition = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation always reports RESULT_OK with an empty intent, whether or not anything
            // was edited.
            setResult(RESULT_OK, new Intent());
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK only after an edit; otherwise the default back handling runs
        // without setting a result here.
        if (updatedCompetition) {
            setResult(RESULT_OK, new Intent());
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0 instead of a layout id; the visible screen comes from the fragment added to
        // android.R.id.content.
        return 0;
    }

}
