/*
 * Shows market offers from the local data helper in a staggered grid, with pull-to-refresh, a
 * search menu and a button that opens the offer creation screen. The overridden hooks give the
 * searchable base class a search fragment, a fresh cursor adapter, a cursor for a query, the grid
 * that receives the adapter and the layout id. onViewCreated reads the bound grid, swipe container
 * and button, so it relies on those fields being set from the layout first.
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

public class ListMarketOffersFragment extends GridSearchableCursorFragment
    implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener,
               View.OnClickListener {

  @BindView(R.id.offers_grid_view)
  StaggeredGridView offersGrid;

  @BindView(R.id.swipe_container)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.add_market)
  FloatingActionButton addMarketButton;

  public static ListMarketOffersFragment newInstance() {
    ListMarketOffersFragment fragment = new ListMarketOffersFragment();
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registers this fragment as the refresh listener, then forces the spinner on so the first
    // load shows as in progress.
    parentActivity.initPullToRefresh(swipeRefreshLayout, this);
    swipeRefreshLayout.setRefreshing(true);
    addMarketButton.setOnClickListener(this);
    doRequest();
    setEmptyView(view);
    // Without this, onCreateOptionsMenu below is never called for this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.team_list_menu, menu);
    // Inflating first means the menu handed to initSearch already holds the items from
    // team_list_menu.
    initSearch(parentActivity, menu);
  }

  private void doRequest() {}

  private void setEmptyView(View view) {
    // The grid shows the layout's android.R.id.empty view whenever the adapter has no rows.
    offersGrid.setEmptyView(view.findViewById(android.R.id.empty));
  }

  @Override
  public SearchFragment getSearchFragment() {
    return new StandardSearchFragment();
  }

  @Override
  public DeleteableCursorAdapter getAdapter() {
    // Each call builds a new adapter on the hosting activity.
    return new MarketOffersCursorAdapter(getLifecycleActivity());
  }

  @Override
  public Cursor getCursor(String query) {
    // The query goes straight to the data helper, which does the filtering.
    return dataHelper.getMarketOffersCursor(query);
  }

  @Override
  public void setListAdapter(DeleteableCursorAdapter adapter) {
    offersGrid.setAdapter(adapter);
  }

  @Override
  public void onRefresh() {
    doRequest();
  }

  @Override
  public int getIdView() {
    return R.layout.market_offer_list;
  }

  @Override
  public void showDetails(long id) {}

  @Override
  public void onResume() {
    super.onResume();
    // The spinner is set on in onViewCreated and nothing here turns it off, so on the first resume
    // isRefreshing is true and the request made in onViewCreated is not repeated.
    if (!swipeRefreshLayout.isRefreshing()) {
      doRequest();
    }
  }

  @Override
  public void onClick(View view) {
    // Each click opens the creation screen; onResume runs again when the user comes back.
    startActivity(new Intent(parentActivity, CreateMarketOfferCompatActivity.class));
  }
}
