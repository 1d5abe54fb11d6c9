package com.obvodor.footballtracker.ui.badges;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the badge grid opened from a notification of several unlocked badges. Lock states come
 * from the stored badges.
 */
public class BadgesCompatActivity extends BaseCompatActivity {

    private static final String TAG = BadgesCompatActivity.class.getName();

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
        BadgesFragment fragment = BadgesFragment.newInstance(null, true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
