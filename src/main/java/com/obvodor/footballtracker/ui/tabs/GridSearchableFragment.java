package com.obvodor.footballtracker.ui.tabs;

import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;

/**
 * Base for grid screens whose content is filtered by a search text.
 */
public abstract class GridSearchableFragment extends BaseFragment {

    /**
     * Starts empty, so the first load is unfiltered.
     */
    protected String filter = "";

    /**
     * Stores the filter before refresh(), so a reload reads the new value.
     */
    public void search(String filter) {
        this.filter = filter;
        refresh();
    }

    /**
     * No-op by default. Subclasses reload their data here.
     */
    public void refresh() {
    }

    /**
     * No-op by default. Subclasses open the element with this id.
     */
    public void showDetails(long id) {
    }

    public abstract SearchFragment getSearchFragment();
}
