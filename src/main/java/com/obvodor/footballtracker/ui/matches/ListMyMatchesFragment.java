/*
 * Single-column list of the user's own matches, fed by a cursor from the local data helper through
 * the loader callbacks, which also toggle the empty view. The list refreshes on every resume, on
 * an UPDATE_MATCHS broadcast, and after a match form closes. The floating button opens
 * MatchNewMatchFragment over the whole screen. When an OpenMatchAdminSectionEvent arrives while
 * that form is present, the form is popped and the list refreshed. Bus registration and the
 * broadcast receiver both live between onResume and onPause, so only a resumed fragment reacts.
 */
package com.obvodor.footballtracker.ui.matches;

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
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.obvodor.footballtracker.adapters.MatchesCursorAdapter;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ListMyMatchesFragment extends GridSearchableCursorFragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{

    /**
     * These fields are filled by ListMyMatchesFragment_ViewBinding and cleared on unbind.
     */
    @BindView(R.id.match_grid_view)
    RecyclerView matchGrid;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.new_match)
    FloatingActionButton newMatchButton;

    @BindView(R.id.tuto_general_text_view)
    TextView placeholderTextView;

    private MatchesCursorAdapter matchesCursorAdapter;

    /**
     * Id of the last match opened, kept across recreation under the key "currentId".
     */
    private long currentIdMatch;

    private BaseCompatActivity parentActivity;

    private Bus bus = FootballTrackerApplication.getBus();

    public static ListMyMatchesFragment newInstance()
    {
        return new ListMyMatchesFragment();
    }

    public ListMyMatchesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu would never be called, and the search menu would
        // not appear.
        setHasOptionsMenu(true);
    }

    /**
     * Acts only when a fragment tagged MatchNewTrainingMatchFragment.TAG exists; onClick adds the
     * new-match form under that tag, so this targets the form opened here.
     */
    @Subscribe
    public void onMatchCreationFinished(OpenMatchAdminSectionEvent event) {
        FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
        Fragment newMatchFragment = fragmentManager.findFragmentByTag(
                MatchNewTrainingMatchFragment.TAG);
        if (newMatchFragment != null) {
            // Pops the top back-stack entry, which is the transaction added by onClick.
            fragmentManager.popBackStack();
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);
        swipeRefreshLayout.performClick();

        // Users whose role is 3 get no add button; every other role gets a tinted one wired to
        // onClick.
        if (preferences.getRole() != 3) {
            Drawable iconCompact = AppCompatDrawableManager.get()
                    .getDrawable(parentActivity, R.drawable.ic_action_add_dark);
            iconCompact.setColorFilter(
                    ContextCompat.getColor(FootballTrackerApplication.getContext(),
                            R.color.button_main_color_text), PorterDuff.Mode.SRC_ATOP);
            newMatchButton.setImageDrawable(iconCompact);
            newMatchButton.show();
            newMatchButton.setOnClickListener(this);
        } else {
            newMatchButton.hide();
        }
        matchesCursorAdapter = new MatchesCursorAdapter(parentActivity, api);
        matchesCursorAdapter.setMatchesColor(false);
        // A span count of 1 lays the grid out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(parentActivity,
                1, GridLayoutManager.VERTICAL, false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        matchGrid.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        matchGrid.setLayoutManager(gridLayoutManager);
        matchGrid.setAdapter(matchesCursorAdapter);

        if (savedInstanceState != null) {
            // Falls back to 0 when no id was saved.
            currentIdMatch = savedInstanceState.getLong("currentId", 0);
        }

        Utils.initPlaceholder(placeholderTextView);
    }

    private void setEmptyView() {
        // The empty view shows when the adapter is missing or has no items.
        if (matchesCursorAdapter != null && matchesCursorAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any broadcast matching the filter registered in onResume reloads the list.
     */
    private BroadcastReceiver matchUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };


    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        parentActivity.unregisterReceiver(matchUpdateReceiver);
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        // Refreshing on every resume shows changes made on other screens, such as an opened match.
        refresh();
        IntentFilter intentFilter = new IntentFilter ("com.obvodor.footballtracker.UPDATE_MATCHS");
        parentActivity.registerReceiver(matchUpdateReceiver, intentFilter);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getIdView() {
        return R.layout.match_list;
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter adapter) {
        // Whatever adapter is passed in, the grid keeps matchesCursorAdapter.
        matchGrid.setAdapter(matchesCursorAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.match_list_menu, menu);
        initSearch(parentActivity, menu);

        // The tutorial flag is set the first time the menu is built and stays set afterwards.
        if (!preferences.getTutoStats()) {
            preferences.setTutoStats(true);
        }
    }

    @Override
    public void showDetails(long id) {
        currentIdMatch = id;
        parentActivity.openMatch(id);
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("currentId", currentIdMatch);
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        return null;
    }

    @Override
    public SearchFragment getSearchFragment() {
        return new StandardSearchFragment();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        matchesCursorAdapter.swapCursor(cursor);
        setEmptyView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        matchesCursorAdapter.swapCursor(null);
        setEmptyView();
    }

    @Override
    public android.database.Cursor getCursor(String filter) {
        // Search text from the base class's search goes straight to the data helper's match query.
        return dataHelper.getSearchMatchCursor(filter);
    }

    @Override
    public void onClick(View view) {
        // The form is added to android.R.id.content over the whole activity and tagged with
        // MatchNewTrainingMatchFragment.TAG, the tag onMatchCreationFinished looks up. Its
        // back-stack entry is named MatchNewMatchFragment.TAG.
        FragmentTransaction ft =
                parentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.content, MatchNewMatchFragment.newInstance(),
                MatchNewTrainingMatchFragment.TAG);
        ft.setCustomAnimations(R.anim.push_from_left_in, R.anim.push_to_right_out,
                R.anim.push_from_right_in, R.anim.push_to_left_out);
        ft.addToBackStack(MatchNewMatchFragment.TAG);
        ft.commit();
    }
}
