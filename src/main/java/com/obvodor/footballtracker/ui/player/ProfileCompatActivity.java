package com.obvodor.footballtracker.ui.player;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the profile editor of the user. FROM_REGISTER marks the edit that follows a sign-up.
 */
public class ProfileCompatActivity extends BaseCompatActivity {

    private static final String TAG = ProfileCompatActivity.class.getName();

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
        Player player = getIntent().getParcelableExtra("com.obvodor.footballtracker.PLAYER");
        ProfileFragment fragment = ProfileFragment.newInstance(player,
                getIntent().getBooleanExtra("com.obvodor.footballtracker.FROM_REGISTER", false));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
