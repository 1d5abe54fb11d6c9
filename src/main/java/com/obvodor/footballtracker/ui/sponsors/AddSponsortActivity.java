/*
 * Shows AddSponsorFragment for the event in EXTRA_EVENT and an optional sponsor from
 * EXTRA_SPONSOR, adding it only on a fresh start. It places the fragment in R.id.layout_container,
 * which the layout returned by getLayoutId must provide.
 */
package com.obvodor.footballtracker.ui.sponsors;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Sponsor;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts AddSponsorFragment for the event in EXTRA_EVENT; an EXTRA_SPONSOR extra edits that sponsor.
 */
public class AddSponsortActivity extends BaseCompatActivity {

    private static final String TAG = AddSponsortActivity.class.getName();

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
        // Null when EXTRA_SPONSOR is absent, and passed on as null to the fragment.
        Sponsor sponsor = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_SPONSOR");
        AddSponsorFragment fragment = AddSponsorFragment.newInstance(event, sponsor);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit schedules the add, so the fragment attaches after loadFragment returns.
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
