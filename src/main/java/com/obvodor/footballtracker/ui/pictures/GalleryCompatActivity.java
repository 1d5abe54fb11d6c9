package com.obvodor.footballtracker.ui.pictures;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts the gallery of the element in the ELEMENT extra; ADMIN lets the user manage it.
 */
public class GalleryCompatActivity extends BaseCompatActivity {

    private static final String TAG = GalleryCompatActivity.class.getName();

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
        Element element = getIntent().getParcelableExtra("com.obvodor.footballtracker.ELEMENT");
        GalleryFragment fragment = GalleryFragment.newInstance(
                getIntent().getBooleanExtra("com.obvodor.footballtracker.ADMIN", false), element);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
