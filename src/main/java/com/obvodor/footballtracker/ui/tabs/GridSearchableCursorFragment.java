/*
 * Base for grid screens whose rows come from a Cursor loaded off the main thread. Once the
 * activity exists, it registers a loader keyed by the fragment id and hands the subclass's adapter
 * to the subclass's setListAdapter. Each load calls the subclass's getCursor with the current
 * filter, and the resulting cursor is swapped into that adapter. Typing in the toolbar SearchView
 * calls search, and refresh restarts the loader so a new query runs with the latest filter.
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

public abstract class GridSearchableCursorFragment extends GridSearchableFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = GridSearchableCursorFragment.class.getName();

    private DeleteableCursorAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFields();
    }

    /**
     * Protected so subclasses can extend setup; the loader id is the fragment's own id, which
     * refresh reuses to restart the same loader.
     */
    protected void initFields() {
        getLoaderManager().initLoader(getId(), null, this);
        adapter = getAdapter();
        setListAdapter(adapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A new loader is built on each restart, and loadInBackground reads filter only when the
        // load runs, so the query sees whatever value search last stored.
        return new CustomCursorLoader(getLifecycleActivity()) {
            @Override
            public Cursor loadInBackground() {
                return getCursor(GridSearchableCursorFragment.this.filter);
            }
        };
    }

    public void initSearch(BaseCompatActivity activity, Menu menu) {

        // Without an activity there is no search service or component name to configure the
        // SearchView with.
        if (activity == null) return;

        // Get the SearchView and set the searchable configuration
        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        if (searchView != null) {

            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour, driven by the searchable info set above.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke refilters; failures from search are discarded so typing
                    // cannot crash the screen, and returning true marks the change as handled.
                    try {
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
        // Null makes the adapter let go of the cursor the loader is about to release.
        adapter.swapCursor(null);
    }

    public abstract DeleteableCursorAdapter getAdapter();

    public abstract Cursor getCursor(String filter);

    public abstract void setListAdapter(DeleteableCursorAdapter adapter);

    public void deleteElements() {
        adapter.deleteItems();
    }
    public void cleanSelectedItems() {adapter.cleanSelectedItems();}
    @Override
    public void refresh() {
        // restartLoader, unlike initLoader, drops the old load and calls onCreateLoader again, so
        // the new getCursor call uses the current filter.
        getLoaderManager().restartLoader(getId(), null, this);
    }
}
