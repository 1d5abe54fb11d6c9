/*
 * Opens the admin list of referees for one event. Only the id of the Event parcelable from
 * EXTRA_EVENT is passed to EventRefereesFragment, together with a true flag, and the fragment
 * fills android.R.id.content under the class-name tag.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the admin list of the referees of the event in EXTRA_EVENT.
 */
public class EventRefereesActivity extends BaseCompatActivity {

    private static final String TAG = EventRefereesActivity.class.getName();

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
        // The event must be present: get_id is called on it directly, so launching without
        // EXTRA_EVENT ends in a NullPointerException here.
        EventRefereesFragment fragment = EventRefereesFragment.newInstance(event.get_id(), true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
