/*
 * Lists a friend's competitions. onCreate titles the screen with the friend name from the intent,
 * copies the competition Parcelables held by FriendInfoHolder into competitionList, then sets up
 * the action bar.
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

public class FriendCompetitionsCompatActivity extends BaseCompatActivity {

    @BindView(R.id.list_element)
    ListView listView;
    private List<Element> competitionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FriendInfoHolder must hold a non-null array before launch, or the loop throws; each
        // entry must also be an Element, or the cast fails.
        Parcelable[] competitions = FriendInfoHolder.getInstance().getCompetitions();
        String name = getIntent().getStringExtra("com.obvodor.footballtracker.NAME");
        setTitle(getString(R.string.friends_competitions, name));

        for (int i = 0; i < competitions.length; i++) {
            competitionList.add((Element) competitions[i]);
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
