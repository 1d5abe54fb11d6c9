/*
 * Lists a friend's teams. onCreate titles the screen with the friend name from the intent, copies
 * the team Parcelables held by FriendInfoHolder into teamList, then sets up the action bar.
 */
package com.obvodor.footballtracker.ui.friends;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendTeamsCompatActivity extends BaseCompatActivity {

    @BindView(R.id.list_element)
    ListView listView;
    private List<Element> teamList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra("com.obvodor.footballtracker.NAME");

        // FriendInfoHolder must hold a non-null teams array before launch, and each entry must be
        // an Element, or the cast in the loop fails.
        Parcelable[] teams = FriendInfoHolder.getInstance().getTeams();

        setTitle(getString(R.string.friends_team, name));

        for (int i = 0; i < teams.length; i++) {
            teamList.add((Element) teams[i]);
        }

        initActionBar();

        initFields();
    }

    private void initFields() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled; only home closes the screen.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_show_list_element;
    }
}
