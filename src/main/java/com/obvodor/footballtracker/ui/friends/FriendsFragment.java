/*
 * Hosts the friends screen. It switches the support action bar into drop-down list navigation,
 * filled from the friends_tab string array. Each selection swaps a child list into friend_layout:
 * accepted friends at position 0 and pending requests at position 1. onViewCreated sets up the
 * navigation before selecting an item, so the selection callback builds the first child. Pending
 * requests force position 1; otherwise the tab passed to newInstance is used. An optional friend
 * id argument then opens that friend through the host activity.
 */
package com.obvodor.footballtracker.ui.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.ActionBar;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.utils.Utils;

public class FriendsFragment extends BaseFragment implements ActionBar.OnNavigationListener {

    private ActionBar actionbar;

    /**
     * Stores the starting drop-down position in the arguments; onViewCreated reads it back under
     * the same key and defaults to 0.
     */
    public static FriendsFragment newInstance(int extraTab) {
        FriendsFragment friendListFragment = new FriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.obvodor.footballtracker.EXTRA_FRIEND_TABS", extraTab);
        friendListFragment.setArguments(bundle);
        return friendListFragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        actionbar = parentActivity.getSupportActionBar();
        initTabs();
        // Any pending request overrides the requested tab so the requests are shown first. For
        // example, 3 pending and extraTab 0 still select position 1.
        if(dataHelper.getNumberPendingFriends() != 0)
            actionbar.setSelectedNavigationItem(1);
        else {
            int tab = getArguments().getInt("com.obvodor.footballtracker.EXTRA_FRIEND_TABS", 0);
            actionbar.setSelectedNavigationItem(tab);
        }

        // newInstance does not put this key, so for fragments built by it the default -1 applies
        // and loadFriend is skipped.
        long idFriends = getArguments().getLong("com.obvodor.footballtracker.FRIEND", -1);
        if(idFriends != -1) parentActivity.loadFriend(idFriends);
    }

    private void initTabs() {
        actionbar = parentActivity.getSupportActionBar();
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // The order of the friends_tab entries must match the switch positions 0 and 1 in
        // onNavigationItemSelected.
        String[] tabs = getResources().getStringArray(R.array.friends_tab);
        SpinnerAdapter adaptor = Utils.getNavigationSpinnerAdapter(actionbar, tabs);
        actionbar.setListNavigationCallbacks(adaptor, this);
    }

    @Override
    public int getIdView() {
        return R.layout.friends;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        GridSearchableCursorFragment currentFragment = null;
        switch(itemPosition) {
            case 0:
                currentFragment = ListFriendsFragment.newInstance(false);
                break;
            case 1:
                currentFragment = ListPendantFriendsFragment.newInstance();
                break;
        }
        if(currentFragment != null) {
            // The child fragment manager keeps the list inside this fragment's friend_layout, and
            // replace swaps it rather than stacking a new one on each selection.
            getChildFragmentManager().beginTransaction().replace(R.id.friend_layout, currentFragment).commit();
        }
        return true;
    }
}
