/*
 * Shows StatsFragment for the player in the PLAYER extra, adding it to android.R.id.content only
 * on a fresh start. No layout of its own is named, so getLayoutId returns 0.
 */
package com.obvodor.footballtracker.ui.player;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the statistics of the user.
 */
public class StatsActivity extends BaseCompatActivity {

    private static final String TAG = StatsActivity.class.getName();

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
        // Null when the intent carries no PLAYER; it is handed on unchanged.
        Player player = getIntent().getParcelableExtra("com.obvodor.footballtracker.PLAYER");
        StatsFragment fragment = StatsFragment.newInstance(player);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
