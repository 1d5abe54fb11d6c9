/*
 * Shows the news screen for one event by placing an EventNewsFragment straight into
 * android.R.id.content. The event arrives as a Parcelable under EXTRA_EVENT, and its photo URL,
 * the event itself and true are passed to the fragment. loadFragment runs on each onCreate but
 * adds the fragment only when none is found under TAG.
 */
package com.obvodor.footballtracker.ui.events.admin;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.events.EventNewsFragment;

public class EventNewsActivity extends BaseCompatActivity {

    private static final String TAG = EventNewsActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment under this tag, so
        // this lookup stops a second copy being stacked on top.
        EventNewsFragment newsFragment = ((EventNewsFragment) fragmentManager.findFragmentByTag(EventNewsActivity.TAG));
        if (newsFragment == null) {
            AnalyticsHelper.logContentView("adminEventNews");
            // Fragment doesnt exist.. Create
            // Load event info
            final Event event = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_EVENT");
            newsFragment = EventNewsFragment.newInstance(
                    event.getPhotoUrl(),
                    event, true);
            // Start the transaction
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Add the news fragment
            ft.add(android.R.id.content, newsFragment, TAG);
            // Commit the transaction
            ft.commit();
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0 as the layout id because the fragment is placed in the container from
        // android.R.id.content.
        return 0;
    }
}
