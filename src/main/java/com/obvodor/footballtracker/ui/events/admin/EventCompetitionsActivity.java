/*
 * Opens the admin list of competitions for one event. The Event parcelable from EXTRA_EVENT goes
 * to EventCompetitionsFragment.newInstance with a true flag, and the fragment is added straight
 * into android.R.id.content under the class-name tag.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.events.EventCompetitionsFragment;

/**
 * Hosts the admin list of the competitions of the event in EXTRA_EVENT.
 */
public class EventCompetitionsActivity extends BaseCompatActivity {

    private static final String TAG = EventCompetitionsActivity.class.getName();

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
        Event event = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_EVENT");
        EventCompetitionsFragment fragment = EventCompetitionsFragment.newInstance(event, true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 rather than a layout id; the fragment is placed in the system content frame
        // instead of a container from an app layout.
        return 0;
    }
}
