/*
 * Shows market demands in a staggered grid, with search, pull-to-refresh and a button that opens
 * the demand form. The searchable base class receives its search fragment, adapter, cursor and
 * adapter setter through the hooks overridden here; getCursor takes the current search text.
 * onViewCreated wires refresh and the button, turns on the refresh indicator and sets the grid's
 * empty view before enabling the options menu.
 */
package com.obvodor.footballtracker.ui.market;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.etsy.android.grid.StaggeredGridView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.MarketOffersCursorAdapter;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.GridSearchableCursorFragment;

public class ListMarketDemandsFragment extends GridSearchableCursorFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.demands_grid_view)
    StaggeredGridView demandsGrid;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.add_market)
    FloatingActionButton addMarketButton;

    public static ListMarketDemandsFragment newInstance() {
        return new ListMarketDemandsFragment();
    }

    public void showDetails(long id) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated before initSearch, so the search hookup runs on a menu that already
        // holds its items.
        inflater.inflate(R.menu.team_list_menu, menu);
        initSearch(parentActivity, menu);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity.initPullToRefresh(swipeRefreshLayout, this);
        // Turned on right away, and onResume skips its own request while this indicator is on, so
        // the first resume after the view is created does not repeat the request.
        swipeRefreshLayout.setRefreshing(true);
        addMarketButton.setOnClickListener(this);
        doRequest();
        setEmptyView(view);
        setHasOptionsMenu(true);
    }

    private void setEmptyView(View view) {
        // The grid shows the child with android.R.id.empty whenever its adapter has no rows.
        demandsGrid.setEmptyView(view.findViewById(android.R.id.empty));
    }

    public SearchFragment getSearchFragment() {
        return new StandardSearchFragment();
    }

    public DeleteableCursorAdapter getAdapter() {
        // Demands are shown with the market offers cursor adapter.
        return new MarketOffersCursorAdapter(getLifecycleActivity());
    }

    public Cursor getCursor(String search) {
        // The search text is passed straight to the data helper's demands query.
        return dataHelper.getmMarketDemandsCursor(search);
    }

    public void setListAdapter(DeleteableCursorAdapter adapter) {
        demandsGrid.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!swipeRefreshLayout.isRefreshing()) {
            doRequest();
        }
    }

    @Override
    public void onClick(final View view) {
        // Opens the demand form with no item id extra, so the form starts as a new demand with
        // delete hidden.
        startActivity(new Intent(parentActivity, CreateMarketDemandCompatActivity.class));
    }

    private void doRequest() {
    }

    @Override
    public int getIdView() {
        return R.layout.market_demand_list;
    }
}
