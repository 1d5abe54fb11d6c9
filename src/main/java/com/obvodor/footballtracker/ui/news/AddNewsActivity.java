/*
 * Reads the event and an optional news item from the launching intent and shows AddNewsFragment
 * for them, adding it only on a fresh start. The fragment goes into R.id.layout_container, so the
 * layout named by getLayoutId must contain that view.
 */
package com.obvodor.footballtracker.ui.news;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts AddNewsFragment for the event in EXTRA_EVENT; a NEWS extra edits that news item.
 */
public class AddNewsActivity extends BaseCompatActivity {

    private static final String TAG = AddNewsActivity.class.getName();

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
        // Null when the NEWS extra is absent; the fragment then gets no news item to edit.
        News news = getIntent().getParcelableExtra("com.obvodor.footballtracker.NEWS");
        AddNewsFragment fragment = AddNewsFragment.newInstance(event, news);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit only schedules the add, so the fragment is not attached when loadFragment
        // returns.
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
