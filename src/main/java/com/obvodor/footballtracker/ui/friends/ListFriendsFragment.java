/*
 * Shows accepted friends in a searchable staggered grid. The base class loads and searches through
 * the getCursor, getAdapter and setListAdapter overrides. A swipe gesture and an UPDATE_FRIENDS
 * broadcast both end in refresh, which also stops the swipe indicator. The receiver is registered
 * in onResume and unregistered in onPause, so updates are handled only while the fragment is
 * resumed. The floating button opens the screen for adding a friend.
 */
package com.obvodor.footballtracker.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.etsy.android.grid.StaggeredGridView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.FriendsCursorAdapter;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;

public class ListFriendsFragment extends GridSearchableCursorFragment implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Created in onCreate from the hosting activity; getCursor depends on it, so onCreate must run
     * before any query.
     */
    private DataHelper dataHelper;
    /**
     * These three fields are filled by ListFriendsFragment_ViewBinding when the view is bound and
     * set back to null on unbind.
     */
    @BindView(R.id.swipe_container) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.friend_grid_view) StaggeredGridView friendGrid;
    @BindView(R.id.add_friend) FloatingActionButton addFriendButton;

    /**
     * An UPDATE_FRIENDS broadcast triggers the same refresh as the swipe gesture.
     */
    private BroadcastReceiver friendBroadcastReceiver   = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    /**
     * Keeping the flag in the arguments lets it survive when the system re-creates the fragment.
     */
    public static ListFriendsFragment newInstance(boolean showFriendStats) {

        ListFriendsFragment friendListFragment = new ListFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.obvodor.footballtracker.SHOW_FRIEND_STATS", showFriendStats);

        friendListFragment.setArguments(bundle);
        return friendListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper                      = new DataHelper(getLifecycleActivity());
        getArguments().getBoolean("com.obvodor.footballtracker.SHOW_FRIEND_STATS", false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Hands the swipe layout to the host activity with this fragment as listener, which is how
        // onRefresh gets called.
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);
        addFriendButton.setOnClickListener(this);
        // Must run after binding, since friendGrid and the empty view both come from the inflated
        // layout.
        setEmptyView(v);
        // Without this the fragment's onCreateOptionsMenu is never called, so the search entry
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.team_list_menu, menu);
        // Connects the search entry from team_list_menu to the base class search, whose text ends
        // up in getCursor.
        initSearch(parentActivity, menu);
    }

    @Override
    protected void initActionbar() {
        // Hides the separate toolbar when the host layout has one; a missing toolbar is ignored.
        // ListFriendsToInviteFragment overrides this to use that toolbar as its action bar.
        Toolbar toolbar = (Toolbar) parentActivity.findViewById(R.id.toolbar_no_actionbar);
        if(toolbar != null) toolbar.setVisibility(View.GONE);
    }

    /**
     * Définit la vue affichée quand la liste est vide
     *
     * @param view contenant la liste
     */
    private void setEmptyView(View view) {
        friendGrid.setEmptyView(view.findViewById(android.R.id.empty));
    }

    /**
     * Est appelé quand la pulltorefresh est utilisé
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // The swipe indicator is switched off after the base refresh, whichever path triggered it,
        // so it never stays spinning.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Enregistre le récepteur broadcast pour les amis
     */
    @Override
    public void onResume() {
        // Registering here and unregistering in onPause keeps the two calls paired; Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        IntentFilter friendFilter = new IntentFilter("com.obvodor.footballtracker.UPDATE_FRIENDS");
        getLifecycleActivity().registerReceiver(friendBroadcastReceiver, friendFilter);
        super.onResume();
    }

    /**
     * Enlève le récepteur broadcast pour les amis
     */
    @Override
    public void onPause() {
        getLifecycleActivity().unregisterReceiver(friendBroadcastReceiver);
        super.onPause();
    }

    @Override
    public int getIdView() {
        return R.layout.friends_list;
    }

    @Override
    public SearchFragment getSearchFragment() {
        return new StandardSearchFragment();
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        // Passes null where ListFriendsToInviteFragment passes its selection map.
        return new FriendsCursorAdapter(getLifecycleActivity(), null);
    }

    @Override
    public Cursor getCursor(String query) {
        // The search text is forwarded unchanged to the data helper as the filter.
        return dataHelper.getFriendsAcceptedCursor(query);
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter adapter) {
        friendGrid.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Every click on this listener opens NewFriendCompatActivity; only the add-friend button
        // is registered with it.
        startActivity(new Intent(parentActivity, NewFriendCompatActivity.class));
    }
}
