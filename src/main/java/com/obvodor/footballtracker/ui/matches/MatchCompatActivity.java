package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.friends.FriendInfoHolder;

/**
 * Hosts MatchFragment for the match given by MATCH or ID_MATCH. Without either extra the match
 * handed over through FriendInfoHolder is shown. The fragment opens its sections over the match in
 * fragment_container.
 */
public class MatchCompatActivity extends BaseCompatActivity {

    private static final String TAG = MatchCompatActivity.class.getName();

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
        long idMatch = getIntent().getLongExtra("com.obvodor.footballtracker.ID_MATCH", -1);
        Match match = getIntent().getParcelableExtra("com.obvodor.footballtracker.MATCH");
        boolean fromFriend = false;

        // LoadMatchAsyncTask starts this screen without extras and leaves the match in the holder.
        if (idMatch == -1 && match == null) {
            Parcelable[] matches = FriendInfoHolder.getInstance().getMatches();
            if (matches != null && matches.length > 0) {
                match = (Match) matches[0];
                fromFriend = true;
            }
        }

        MatchFragment fragment = MatchFragment.newInstance(idMatch, match, fromFriend,
                getIntent().getBooleanExtra("com.obvodor.footballtracker.OPEN_MVP_VOTING", false),
                getIntent().getBooleanExtra("com.obvodor.footballtracker.BATTLE", false));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, TAG);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.join_team;
    }
}
