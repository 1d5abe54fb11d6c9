/*
 * Shows OtherPlayerFragment for a player passed whole in PLAYER or named by ID_PLAYER and ID_TEAM,
 * adding it only on a fresh start. All three extras are handed on together and the fragment
 * chooses which to use.
 */
package com.obvodor.footballtracker.ui.player;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the profile of another player, given as PLAYER or by ID_PLAYER and ID_TEAM.
 */
public class OtherPlayerActivity extends BaseCompatActivity {

    private static final String TAG = OtherPlayerActivity.class.getName();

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
        // Null when the caller sent only the ids.
        Player player = getIntent().getParcelableExtra("com.obvodor.footballtracker.PLAYER");
        // An absent ID_PLAYER or ID_TEAM arrives as 0.
        OtherPlayerFragment fragment = OtherPlayerFragment.newInstance(player,
                getIntent().getLongExtra("com.obvodor.footballtracker.ID_PLAYER", 0),
                getIntent().getLongExtra("com.obvodor.footballtracker.ID_TEAM", 0));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment fills android.R.id.content, so getLayoutId returns 0 and no layout of its
        // own is named.
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
