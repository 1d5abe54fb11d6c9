/*
 * Opens an event screen whose event comes either from a link URL or from intent extras, then hosts
 * EventFragment in the content view. A non-empty intent action marks a link: its path decides
 * whether to open the main screen, start a new event, or take a numeric id. Otherwise the id,
 * event and admin flag come from extras.
 */
package com.obvodor.footballtracker.ui.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

import java.util.List;

public class EventCompatActivity extends BaseCompatActivity {

    private static final String TAG = EventCompatActivity.class.getName();
    /**
     * Stays -1 until a link or extra supplies an id. Only 0 with no event sends the user to the
     * welcome screen, so -1 still loads the fragment.
     */
    private long idTournament = -1;
    private Event event;
    /**
     * Stays false on the link path; the extras default it to true.
     */
    private boolean showAdmin;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticsHelper.logContentView("viewEvent");

        Intent intent = getIntent();

        if (!TextUtils.isEmpty(intent.getAction())) {

            List<String> segments = intent.getData().getPathSegments();

            int i = 0;

            // A leading two-letter segment shifts the rest of the path by one
            if (segments.get(i).length() == 2) {

                i++;
            }

            // Example: for segments [en, e, view, 42-cup] the two-letter first segment is skipped,
            // so key is view.
            String key = segments.get(i + 1);

            if ("featured".equals(key)) {

                startMain(false, R.id.ftlive);

                finish();

            } else if ("add".equals(key)) {

                startNewEvent();

                finish();

            } else if (segments.size() > i + 1) {

                // An admin key moves one segment further. For [en, e, view, 42-cup] the index
                // becomes 3 (42-cup); for [e, admin, x, 42] it is also 3 (42).
                i = "admin".equals(key) ? i + 3 : i + 2;

                if (segments.size() > i) {

                    String id = segments.get(i);

                    if (id.contains("-")) {

                        // Only the part before the first hyphen is kept, so 42-cup becomes 42.
                        id = id.split("-")[0];
                    }

                    // A non-numeric id leaves idTournament at -1. A digit string beyond int range
                    // makes Integer.valueOf throw.
                    if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {

                        idTournament = Integer.valueOf(id);
                    }
                }
            }


        } else {

            idTournament = getIntent().getLongExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", -1);

            event = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_EVENT");

            showAdmin = getIntent().getBooleanExtra("com.obvodor.footballtracker.SHOW_ADMIN", true);
        }

        if (idTournament == 0 && event == null) {

            openWelcome();

            finish();

        } else {

            loadFragment();
        }

    }

    private void loadFragment() {

        EventFragment fragment = EventFragment.newInstance(idTournament, event, showAdmin);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        // No layout is set here; the fragment is added straight to android.R.id.content.
        return 0;
    }

}
