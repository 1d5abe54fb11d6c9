/*
 * Opens the event search. A SearchCompetitionFragment, which takes no arguments, is added to
 * android.R.id.content under the class-name tag on first creation only; getLayoutId returns 0, so
 * no app layout is involved.
 */
package com.obvodor.footballtracker.ui.fan;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the search of events to follow.
 */
public class SearchCompetitionActivity extends BaseCompatActivity {

    private static final String TAG = SearchCompetitionActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first: it restores saved fragments, and only then can the tag
        // lookup see them.
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        // After recreation the fragment manager restores the fragment under this tag.
        if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        SearchCompetitionFragment fragment = SearchCompetitionFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
