/*
 * Lists the user's events from the local database in a one-column RecyclerView, or only the events
 * they manage, and shows an empty view when the adapter has no rows. The onlyManaging flag from
 * the arguments picks the cursor query and hides the add button and the options menu. loadMyEvents
 * fetches events with RxJava, stores them through the activity, then calls refresh() so the loader
 * queries again and onLoadFinished swaps the cursor in. refresh() also runs on each resume and on
 * the competition-update broadcast, whose receiver is registered only between onResume and
 * onPause.
 */
package com.obvodor.footballtracker.ui.events;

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
import com.obvodor.footballtracker.adapters.EventsCursorAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ListMyEventsFragment extends GridSearchableCursorFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.tournament_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab_add_event)
    FloatingActionButton addEvent;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.tuto_general_text_view)
    TextView placeholderTextView;

    private BaseCompatActivity parentActivity;
    private boolean onlyManaging;
    /**
     * Id of the last event opened, kept across recreation through onSaveInstanceState.
     */
    private long currentIdCompetition;
    private EventsCursorAdapter eventsCursorAdapter;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while paused are
     * missed. The refresh on resume makes up for them.
     */
    private BroadcastReceiver competitionUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    /**
     * The flag travels in the arguments bundle, so a recreated fragment keeps its mode.
     */
    public static ListMyEventsFragment newInstance(boolean onlyManaging) {
        ListMyEventsFragment blFrag = new ListMyEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.obvodor.footballtracker.ONLY_MANAGING", onlyManaging);
        blFrag.setArguments(bundle);
        return blFrag;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);
        onlyManaging = getArguments().getBoolean("com.obvodor.footballtracker.ONLY_MANAGING", false);
        eventsCursorAdapter = new EventsCursorAdapter(parentActivity, onlyManaging);

        // One span and vertical orientation (1) give a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, 1, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, 1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(eventsCursorAdapter);
        if (savedInstanceState != null) {
            currentIdCompetition = savedInstanceState.getLong("currentId", 0);
        }

        // Role 3 may not create events
        if (onlyManaging || preferences.getRole() == 3) {
            addEvent.hide();
        } else {
            // SRC_ATOP keeps the icon's shape and paints it in the button text colour.
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(parentActivity, R.drawable.ic_action_add_dark);
            drawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(),
                    R.color.button_main_color_text), PorterDuff.Mode.SRC_ATOP);
            addEvent.setImageDrawable(drawable);
            addEvent.show();
            addEvent.setOnClickListener(this);
        }
        // The search menu is offered only in the full list.
        setHasOptionsMenu(!onlyManaging);
        Utils.initPlaceholder(placeholderTextView);
    }

    private void setEmptyView() {
        // A null adapter counts as empty.
        if (eventsCursorAdapter != null && eventsCursorAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        loadMyEvents();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws.
        parentActivity.unregisterReceiver(competitionUpdateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up rows written while the fragment was hidden.
        refresh();
        IntentFilter filter = new IntentFilter("com.obvodor.footballtracker.UPDATE_COMPETITIONS");
        parentActivity.registerReceiver(competitionUpdateReceiver, filter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items other fragments added, so only this menu's items show.
        menu.clear();
        inflater.inflate(R.menu.competition_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuItem = item.getItemId();
        if (menuItem == R.id.search_event) {
            searchCompetitions();
            return true;
        }
        return false;
    }

    @Override
    public void showDetails(long id) {
        // Recorded before opening, so it is saved if the fragment is recreated.
        currentIdCompetition = id;
        parentActivity.openEvent(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("currentId", currentIdCompetition);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The empty view is checked after each swap because the row count may have changed.
        eventsCursorAdapter.swapCursor(data);
        setEmptyView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swapping in null detaches the old cursor from the adapter when the loader resets.
        eventsCursorAdapter.swapCursor(null);
        setEmptyView();
    }

    @Override
    public int getIdView() {
        return R.layout.competition_list;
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
    public Cursor getCursor(String filterName) {
        // Managed events take the filter alone. The full list passes the filter and 0 to the data
        // helper.
        return (onlyManaging) ? dataHelper.getManagedEventsCursor(filterName) : dataHelper.getEventsCursor(filterName, 0);
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter adapter) {
        // The passed adapter is not used; the list always shows eventsCursorAdapter.
        this.recyclerView.setAdapter(eventsCursorAdapter);
    }

    @Override
    public void onClick(View v) {
        parentActivity.startNewEvent();
    }

    private void loadMyEvents() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The authentication map wraps the query parameters type 0 and played 1 for the request.
        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("played", 1);
        // The request runs on a new thread and the callbacks on the main thread, so the callbacks
        // can touch views.
        apiService.getEvents(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE gives unbounded demand, so every item the
                        // source emits is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(EventList events) {
                        // Skips the view work once the fragment is no longer attached.
                        if (!isAdded()) return;
                        try {
                            // A failed insert is only logged. The list is still reloaded and
                            // the spinner still stopped.
                            parentActivity.insertEvents(events);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The cursor does not see the new rows, so the loader queries again.
                        refresh();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) return;
                        t.getCause();
                        // On failure only the spinner is stopped, and the list keeps its stored
                        // rows.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
