/*
 * Opens the list of device contacts to invite by e-mail. ListEmailFriendsFragment, which takes no
 * arguments, is added to layout_container of the competition_table layout under the class-name
 * tag, once per fresh creation.
 */
package com.obvodor.footballtracker.ui.friends.add;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the device contacts to invite by e-mail.
 */
public class FindFriendsEmailCompatActivity extends BaseCompatActivity {

    private static final String TAG = FindFriendsEmailCompatActivity.class.getName();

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
        // The activity passes no state; whatever the list shows comes from the fragment itself.
        ListEmailFriendsFragment fragment = ListEmailFriendsFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
