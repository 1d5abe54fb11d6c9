/*
 * Hosts the team list fragment (ListTeamsFragment created with true) in this activity's fragment
 * container. It also passes a successful child result back to whoever started this activity. When
 * a result arrives with request code 110, RESULT_OK and status 200, the status and team extras are
 * copied into a new intent, set as this activity's result, and the activity finishes.
 */
package com.obvodor.footballtracker.ui.teams;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class AllTeamsCompatActivity extends BaseCompatActivity {
    private static final String TAG = AllTeamsCompatActivity.class.getName();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        ListTeamsFragment teamsFragment = ListTeamsFragment.newInstance(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so calling this again swaps the fragment instead of stacking a
        // second one; the TAG lets the fragment be found later.
        transaction.replace(R.id.fragment_container, teamsFragment, TAG);
        transaction.commit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            int status = data.getIntExtra("com.obvodor.footballtracker.STATUS", 0);
            // A missing status extra reads as 0, so only an explicit 200 closes the activity; any
            // other status leaves the list open.
            if (status == 200) {
                Team t = data.getParcelableExtra("com.obvodor.footballtracker.TEAM");
                Intent intent = new Intent();
                intent.putExtra("com.obvodor.footballtracker.STATUS", status);
                intent.putExtra("com.obvodor.footballtracker.TEAM", t);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public int getLayoutId() {
        return R.layout.join_team;
    }
}
