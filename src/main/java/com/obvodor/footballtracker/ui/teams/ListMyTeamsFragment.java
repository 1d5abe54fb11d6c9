/*
 * Lists the teams stored locally, reading them through a cursor into a single-column RecyclerView,
 * with an empty placeholder when there are no rows. onViewCreated binds the adapter, restores the
 * last opened team id and shows the add-team button to every role except one. While the fragment
 * is resumed it listens for a team-update broadcast and calls refresh on each one, and also once
 * on resume. Loader callbacks swap the adapter's cursor and recompute the empty view. Selecting a
 * team records its id and asks the host activity to open it.
 */
package com.obvodor.footballtracker.ui.teams;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.TeamsCursorAdapter;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

public class ListMyTeamsFragment extends GridSearchableCursorFragment implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Filled in by ListMyTeamsFragment_ViewBinding from the inflated layout and set back to null
     * when it unbinds.
     */
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.team_grid_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.fab_add_team)
    FloatingActionButton addTeam;
    @BindView(R.id.tuto_general_text_view)
    TextView placeholderTextView;

    private TeamsCursorAdapter teamsCursorAdapter;
    /**
     * Id of the last team opened through showDetails. It is kept across recreation under the key
     * currentId, and is 0 when none was stored.
     */
    private long currentIdTeam;

    private BaseCompatActivity parentActivity;

    /**
     * Registered only between onResume and onPause; each matching broadcast triggers a refresh.
     */
    private BroadcastReceiver teamUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public static ListMyTeamsFragment newInstance() {
        return new ListMyTeamsFragment();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a BaseCompatActivity or this cast throws. The same reference is later
        // used to register the receiver and to open teams.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);

        teamsCursorAdapter = new TeamsCursorAdapter(parentActivity);
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, 1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(teamsCursorAdapter);


        // Only a recreated fragment has a saved id; on first creation the field keeps its default
        // of 0.
        if (savedInstanceState != null) {
            currentIdTeam = savedInstanceState.getLong("currentId", 0);
        }


        // Role 3 may not create teams
        final int role = preferences.getRole();
        if (role != 3) {
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_add_dark);
            // SRC_ATOP paints the button text colour over the icon's opaque pixels, tinting it
            // while keeping its shape.
            drawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.button_main_color_text), PorterDuff.Mode.SRC_ATOP);
            addTeam.setImageDrawable(drawable);
            addTeam.show();
            addTeam.setOnClickListener(this);
        } else {
            addTeam.hide();
        }

        setHasOptionsMenu(true);

        Utils.initPlaceholder(placeholderTextView);

    }

    private void setEmptyView() {
        // The placeholder shows when the adapter is missing or has no items, for example after a
        // cursor reset, and hides once any row exists.
        if (teamsCursorAdapter != null && teamsCursorAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        parentActivity.unregisterReceiver(teamUpdateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing before registering picks up changes made while the fragment was paused, when
        // no broadcasts were received.
        refresh();
        IntentFilter intentFilter = new IntentFilter("com.obvodor.footballtracker.UPDATE_TEAMS");
        parentActivity.registerReceiver(teamUpdateReceiver, intentFilter);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.team_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.search_team) {
            searchTeams();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
    }

    public long getIdTeam() {
        return currentIdTeam;
    }

    @Override
    public void showDetails(long selectedIdTeam) {
        // Stored before navigating so that onSaveInstanceState can keep it.
        currentIdTeam = selectedIdTeam;
        parentActivity.openTeam(selectedIdTeam, 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("currentId", currentIdTeam);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> cursorLoader, Cursor cursor) {
        // The new cursor goes to the adapter first, and then the empty view is recalculated from
        // the adapter's item count.
        teamsCursorAdapter.swapCursor(cursor);
        setEmptyView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> cursorLoader) {
        // Passing null drops the adapter's reference to the cursor whose data the loader is making
        // unavailable.
        teamsCursorAdapter.swapCursor(null);
        setEmptyView();
    }

    @Override
    public Cursor getCursor(String filter) {
        // The search filter passes straight to the data helper's team query.
        return dataHelper.getTeamsCursor(filter);
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter deleteableCursorAdapter) {
        recyclerView.setAdapter(teamsCursorAdapter);
    }

    @Override
    public void onClick(View view) {
        parentActivity.startNewTeam();
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        return null;
    }

    @Override
    public int getIdView() {
        return R.layout.team_list;
    }

    @Override
    public SearchFragment getSearchFragment() {
        return null;
    }

}
