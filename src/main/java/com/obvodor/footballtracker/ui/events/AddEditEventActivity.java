/*
 * Opens the event editor. The id from EXTRA_ID_EVENT, or -1 when the intent lacks it, is passed to
 * AddEditEventFragment, which is added to layout_container under the class-name tag only the first
 * time the activity is created.
 */
package com.obvodor.footballtracker.ui.events;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Hosts AddEditEventFragment: creates an event, or edits the one named by EXTRA_ID_EVENT.
 */
public class AddEditEventActivity extends BaseCompatActivity {

    private static final String TAG = AddEditEventActivity.class.getName();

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
        // Without the extra the fragment receives -1 rather than a stored id; a caller that passes
        // -1 explicitly looks exactly the same to the fragment.
        AddEditEventFragment fragment = AddEditEventFragment.newInstance(
                getIntent().getLongExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", -1));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.competition_table;
    }
}
