/*
 * Lists pending friend requests in a searchable staggered grid, with the base class using
 * getCursor, getAdapter and setListAdapter. Tapping an item does nothing because showDetails is
 * empty. An UPDATE_FRIENDS broadcast refreshes the list while the fragment is resumed: the
 * receiver is registered in onResume and removed in onPause. When the grid has no rows, it shows a
 * tutorial image whose background is a request icon.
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
import android.widget.ImageView;

import androidx.loader.app.LoaderManager;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.etsy.android.grid.StaggeredGridView;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.FriendsPendantCursorAdapter;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.utils.Utils;

public class ListPendantFriendsFragment extends GridSearchableCursorFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Both fields are set by ListPendantFriendsFragment_ViewBinding from the friends_pendant_list
     * layout.
     */
    @BindView(R.id.friend_pending_grid_view) StaggeredGridView friendPendingGrid;
    @BindView(R.id.friend_tuto_image_view) ImageView emptyTextView;

    public static ListPendantFriendsFragment newInstance() {
        return new ListPendantFriendsFragment();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Runs after binding, since the grid and the image both come from the inflated layout.
        setEmptyView(v);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.team_list_menu, menu);
        initSearch(parentActivity, menu);
    }

    private void setEmptyView(View view) {
        // The grid shows the view with android.R.id.empty whenever its adapter has no rows.
        friendPendingGrid.setEmptyView(view.findViewById(android.R.id.empty));
        // The background is built in code from the REQUEST icon, coloured with main_bg_color and
        // white, instead of coming from a drawable resource.
        emptyTextView.setBackgroundDrawable(Utils.getHollowIcon(FontIcomoonIcon.REQUEST, getResources().getColor(R.color.main_bg_color), getResources().getColor(R.color.white), getLifecycleActivity()));
    }


    /**
     * Ne fait rien
     *
     */
    @Override
    public void showDetails(long id) {}

    /**
     * Enregistre le récepteur broadcast pour les amis
     */
    @Override
    public void onResume() {
        IntentFilter friendFilter   = new IntentFilter("com.obvodor.footballtracker.UPDATE_FRIENDS");
        // Uses the same action as the accepted-friends list, so one UPDATE_FRIENDS broadcast
        // refreshes both lists when both are resumed.
        getLifecycleActivity().registerReceiver(friendBroadcastReceiver, friendFilter);
        super.onResume();
    }

    /**
     * Enlève le récepteur broadcast pour les amis
     */
    @Override
    public void onPause() {
        // Must pair with the registration in onResume.
        getLifecycleActivity().unregisterReceiver(friendBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter adapter) {
        friendPendingGrid.setAdapter(adapter);
    }

    private BroadcastReceiver friendBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls refresh directly, since this list has no swipe indicator to stop.
            refresh();
        }
    };

    @Override
    public int getIdView() {
        return R.layout.friends_pendant_list;
    }

    @Override
    public SearchFragment getSearchFragment() {
        return new StandardSearchFragment();
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        return new FriendsPendantCursorAdapter(getLifecycleActivity());
    }

    @Override
    public Cursor getCursor(String nameFilter) {
        // dataHelper here is the base class's field, since this class declares none; the search
        // text is passed through unchanged.
        return dataHelper.getPendantFriendsCursor(nameFilter);
    }
}
