/*
 * Hosts the settings screen. onCreate sets settings_activity as the content view, and loadFragment
 * puts a new SettingsFragment into android.R.id.content under SettingsFragment.TAG.
 */
package com.obvodor.footballtracker.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class SettingsCompatActivity extends BaseCompatActivity {

    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        fragmentManager = getSupportFragmentManager();

        // Runs on every onCreate, including after recreation, and replace swaps out any fragment
        // already in the container, so only one SettingsFragment is shown there.
        loadFragment();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void loadFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SettingsFragment currentFragment = new SettingsFragment();
        transaction.replace(android.R.id.content, currentFragment, SettingsFragment.TAG);
        transaction.commit();
    }

    @Override
    protected boolean checkPlans() {
        return false;
    }
}
