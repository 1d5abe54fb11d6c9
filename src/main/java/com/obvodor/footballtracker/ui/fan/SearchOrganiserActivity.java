/*
 * Opens the organiser search. SearchOrganiserFragment, created without arguments, is placed
 * directly in android.R.id.content under the class-name tag, and the tag check skips the add when
 * the activity is recreated.
 */
package com.obvodor.footballtracker.ui.fan;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the search of organisers.
 */
public class SearchOrganiserActivity extends BaseCompatActivity {

    private static final String TAG = SearchOrganiserActivity.class.getName();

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
        // No intent extra is read here; the fragment is built the same way for every launch.
        SearchOrganiserFragment fragment = SearchOrganiserFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
