/*
 * Lists a friend's matches and opens the match that is tapped. onCreate reads the friend name from
 * the intent for the title and copies the match, team and competition Parcelables from
 * FriendInfoHolder into three Element lists. initFields then hands all three lists to
 * MatchesFriendArrayAdapter and installs a click listener that sends the selected Match to
 * MatchCompatActivity.
 */
package com.obvodor.footballtracker.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.MatchesFriendArrayAdapter;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendMatchesCompatActivity extends BaseCompatActivity {

    @BindView(R.id.list_element)
    ListView listView;
    private List<Element> matchList = new ArrayList<>();
    private List<Element> teamList = new ArrayList<>();
    private List<Element> competitionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // All three arrays must be non-null before launch; the loops below cast each entry to
        // Element.
        Parcelable[] matchesElements = FriendInfoHolder.getInstance().getMatches();

        Parcelable[] teamsElements = FriendInfoHolder.getInstance().getTeams();

        Parcelable[] competitionsElements = FriendInfoHolder.getInstance().getCompetitions();

        String name = intent.getStringExtra("com.obvodor.footballtracker.NAME");

        setTitle(getString(R.string.friends_matches, name));


        for (int i = 0; i < matchesElements.length; i++) {
            matchList.add((Element) matchesElements[i]);
        }

        for (int i = 0; i < teamsElements.length; i++) {
            teamList.add((Element) teamsElements[i]);
        }

        for (int i = 0; i < competitionsElements.length; i++) {
            competitionList.add((Element) competitionsElements[i]);
        }


        // initFields runs after the loops because the adapter it builds takes the filled lists.
        initActionBar();

        initFields();
    }


    private void initFields() {

        MatchesFriendArrayAdapter matchesArrayAdapter = new MatchesFriendArrayAdapter(
                FriendMatchesCompatActivity.this, matchList, teamList, competitionList);

        listView.setAdapter(matchesArrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, which must be a Match for this
                // cast to succeed.
                final Match match = (Match) listView.getItemAtPosition(position);

                Intent intent = new Intent(FriendMatchesCompatActivity.this,
                        MatchCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.MATCH", match);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Every menu item counts as handled; only home finishes the screen.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_show_list_element;
    }
}
