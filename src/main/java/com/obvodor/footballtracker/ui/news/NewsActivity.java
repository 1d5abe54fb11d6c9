/*
 * Opens a NewsFragment for the News passed in the launch intent under the NEWS key, and logs a
 * content view when it is created.
 */
package com.obvodor.footballtracker.ui.news;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class NewsActivity extends BaseCompatActivity {

    private static final String TAG = NewsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.logContentView("viewNews");
        loadFragment();
    }

    private void loadFragment() {
        News news = getIntent().getParcelableExtra("com.obvodor.footballtracker.NEWS");
        NewsFragment fragment = NewsFragment.newInstance(news);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds the fragment to android.R.id.content, the window's root content frame, so the
        // activity needs no layout of its own.
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because all content comes from the fragment added in loadFragment.
        return 0;
    }
}
