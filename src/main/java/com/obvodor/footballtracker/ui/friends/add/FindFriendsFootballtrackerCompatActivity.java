package com.obvodor.footballtracker.ui.friends.add;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the search for players of the app to add as friends.
 */
public class FindFriendsFootballtrackerCompatActivity extends BaseCompatActivity {

    private static final String TAG = FindFriendsFootballtrackerCompatActivity.class.getName();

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
        ListFootballTrackerFriendsFragment fragment = ListFootballTrackerFriendsFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
