/*
 * Hosts the players screen by putting an age-group dropdown in the action bar, filled from the
 * local database, and showing a player list for the chosen group in a child container. Choosing an
 * entry replaces the child fragment with a new player list for that group, starting in name order.
 * The tabs are set up once the view exists, because they need the hosting activity's support
 * action bar.
 */
package com.obvodor.footballtracker.ui.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.tabs.MainFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class ListPlayersFragment extends MainFragment implements ActionBar.OnNavigationListener {
    public static final String TAG = ListPlayersFragment.class.getName();
    private BaseCompatActivity parentActivity;
    private ActionBar actionBar;
    private ArrayList<AgeGroup> categories;

    public static ListPlayersFragment newInstance() {
        return new ListPlayersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the hosting activity is a BaseCompatActivity; any other activity makes this cast
        // throw.
        this.parentActivity = (BaseCompatActivity) getLifecycleActivity();
        this.actionBar = this.parentActivity.getSupportActionBar();
        initTabs();
    }

    private void initTabs() {
        //Enabling Navigation list
        this.actionBar = this.parentActivity.getSupportActionBar();
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        //Request categories
        DataHelper dataHelper = new DataHelper(parentActivity);
        this.categories = dataHelper.getAllCategories();
        // One extra slot at index 0 holds the "categories" header, so dropdown position p shows
        // category p-1. For example, with 3 categories the array has 4 entries.
        String[] values = new String[this.categories.size() + 1];
        values[0] = getString(R.string.categories);
        int index = 1;
        for (AgeGroup category : this.categories) {
            values[index] = category.getSpanish();
            index++;
        }

        //Request Adapter
        SpinnerAdapter adapter = Utils.getNavigationSpinnerAdapter(this.actionBar, values);
        //Setup Listener
        this.actionBar.setListNavigationCallbacks(adapter, this);

    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Position 0 is the header and maps to age group id 0. Any other position maps to category
        // p-1, so position 2 gives categories.get(1).
        long idAgeGroup = itemPosition == 0 ? 0 : this.categories.get(itemPosition - 1).getId();
        // An empty order string makes the list start in name order, so the first tap on the toggle
        // switches it to ranking.
        Fragment fragment = ListPlayersByNameFragment.newInstance(idAgeGroup, "");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses replace, so the previous list is removed and only one player list is ever in the
        // container.
        fragmentTransaction.replace(R.id.fragment_container, fragment, TAG).commit();
        return true;
    }
}
