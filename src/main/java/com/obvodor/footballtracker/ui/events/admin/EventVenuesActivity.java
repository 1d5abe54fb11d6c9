/*
 * Opens the venues of one event. The Event parcelable from EXTRA_EVENT goes to
 * EventVenuesFragment.newInstance without any flag, and the fragment is added to layout_container
 * of the competition_table layout under the class-name tag.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the venues of the event in EXTRA_EVENT.
 */
public class EventVenuesActivity extends BaseCompatActivity {

    private static final String TAG = EventVenuesActivity.class.getName();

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
        // A missing extra leaves event null; it is passed on without a check, so any requirement
        // on it falls to the fragment.
        Event event = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_EVENT");
        EventVenuesFragment fragment = EventVenuesFragment.newInstance(event);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
