/*
 * Cursor-backed list base that works like the grid variant. After the activity is created, it
 * registers a loader under the fragment id and installs the subclass adapter. Each load calls
 * getCursor with the filter inherited from ListSearchableFragment. SearchView text changes go
 * through search, which stores the filter and calls refresh. Refresh runs the checkTutoLayout hook
 * and then restarts the loader, so the results follow the new text.
 */
package com.obvodor.footballtracker.ui.tabs;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CustomCursorLoader;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public abstract class ListSearchableCursorFragment extends ListSearchableFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = ListSearchableCursorFragment.class.getName();

    private DeleteableCursorAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(getId(), null, this);
        // getAdapter is called once here; the same instance goes to setListAdapter and receives
        // every loaded cursor through swapCursor.
        adapter = getAdapter();
        setListAdapter(adapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CustomCursorLoader(getLifecycleActivity()) {
            @Override
            public Cursor loadInBackground() {
                // Runs on the loader's background thread at load time, so it picks up the latest
                // filter set by search or setFilter.
                return getCursor(ListSearchableCursorFragment.this.filter);
            }
        };
    }

    public void initSearch(BaseCompatActivity activity, Menu menu) {

        // Get the SearchView and set the searchable configuration
        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        if (searchView != null) {

            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        // search saves the text as the filter and triggers refresh; any exception
                        // is discarded and true is returned so the change counts as handled.
                        search(newText);
                    } catch (Exception e) {
                        // ignored
                    }
                    return true;
                }
            });

            searchView.getContext().setTheme(R.style.Theme_Footballtracker_Search);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Null makes the adapter release the cursor the loader is resetting, so no closed cursor
        // stays bound to the list.
        adapter.swapCursor(null);
    }

    public abstract DeleteableCursorAdapter getAdapter();

    public abstract Cursor getCursor(String filter);

    @Override
    public void refresh() {
        // refresh can be reached through search while no activity is attached; it then returns
        // without touching the loader.
        if (getLifecycleActivity() == null) {
            return;
        }

        // Hook for subclasses, empty here, called before every reload.
        checkTutoLayout();

        getLoaderManager().restartLoader(getId(), null, this);
    }

    public void checkTutoLayout() {
    }
}
