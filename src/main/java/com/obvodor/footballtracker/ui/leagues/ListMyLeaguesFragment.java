/*
 * Shows the user's events from the local database and refreshes them from the server.
 * onViewCreated wires pull-to-refresh, an EventsCursorAdapter in a one-column grid and the add
 * button. onResume calls the base refresh, and cursors arrive through the LoaderCallbacks in
 * onLoadFinished and onLoaderReset. A pull runs loadLeagues, whose answer is stored through
 * parentActivity.insertEvents and then reloaded, so the adapter is only ever fed cursors, never
 * the response itself.
 */
package com.obvodor.footballtracker.ui.leagues;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.EventsCursorAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * The user's leagues (events) from the local database. Pull to refresh fetches them from the
 * server; the button creates a new one and a tap opens one.
 */
public class ListMyLeaguesFragment extends GridSearchableCursorFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tournament_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.fab_add_event)
    FloatingActionButton addEvent;

    /**
     * The one adapter the recycler view shows; getAdapter returns null and setListAdapter ignores
     * its argument, so cursors reach the list only through this field.
     */
    private EventsCursorAdapter eventsCursorAdapter;

    public static ListMyLeaguesFragment newInstance() {
        return new ListMyLeaguesFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);
        eventsCursorAdapter = new EventsCursorAdapter(parentActivity, false);

        // A divider plus a one-column vertical grid make the grid base class render as a plain
        // list.
        recyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, 1));
        recyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(eventsCursorAdapter);

        // Role 3 may not create events
        if (preferences.getRole() == 3) {
            addEvent.hide();
        } else {
            addEvent.show();
            // The click listener is set only when the button is shown, so role 3 cannot reach
            // startNewEvent by this path.
            addEvent.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a return from another screen reads the current database
        // contents instead of the cursor loaded earlier.
        refresh();
    }

    @Override
    public void onRefresh() {
        // The pull only starts the request; the spinner is stopped in onNext or onError.
        loadLeagues();
    }

    @Override
    public void onClick(View v) {
        parentActivity.startNewEvent();
    }

    @Override
    public void showDetails(long id) {
        parentActivity.openEvent(id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        eventsCursorAdapter.swapCursor(data);
        setEmptyView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        eventsCursorAdapter.swapCursor(null);
        setEmptyView();
    }

    private void setEmptyView() {
        // Visible exactly when the adapter has no rows: a cursor of 0 rows shows it, one of 3 rows
        // hides it.
        emptyView.setVisibility(eventsCursorAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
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
        return dataHelper.getEventsCursor(filterName, 0);
    }

    @Override
    public void setListAdapter(DeleteableCursorAdapter adapter) {
        // The argument is ignored: the list keeps eventsCursorAdapter whatever adapter the base
        // class passes.
        recyclerView.setAdapter(eventsCursorAdapter);
    }

    /**
     * Same request as the user's events list: type 0, played 1. The answer is stored locally and
     * the loader shows it.
     */
    private void loadLeagues() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("played", 1);
        // params is handed to getAuthenticationMap, and its result is the query sent to the
        // server.
        apiService.getEvents(api.getAuthentication().getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // An unbounded request, so the EventList is delivered as soon as it
                        // arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(EventList events) {
                        // A detached fragment has no views or activity to update, so late answers
                        // are dropped.
                        if (!isAdded()) return;
                        parentActivity.insertEvents(events);
                        // Runs after insertEvents so the reload reads the rows just written.
                        refresh();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) return;
                        // On failure only the spinner is reset; the list keeps showing what the
                        // database held before.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
