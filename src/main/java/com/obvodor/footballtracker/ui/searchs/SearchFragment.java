package com.obvodor.footballtracker.ui.searchs;

import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.tabs.ListSearchableFragment;

/**
 * Search panel shown above a searchable list; it sends each query to that list.
 */
public abstract class SearchFragment extends BaseFragment {

    public static final String TAG = SearchFragment.class.getName();

    private ListSearchableFragment listSearchableFragment;

    public ListSearchableFragment getListSearchableFragment() {
        return listSearchableFragment;
    }

    public void setListSearchableFragment(ListSearchableFragment listSearchableFragment) {
        this.listSearchableFragment = listSearchableFragment;
    }

    /**
     * Resets every search field.
     */
    public abstract void cleanParameters();

    /**
     * The panel sits under the host's toolbar, so it leaves the action bar as the host set it.
     */
    @Override
    protected void initActionbar() {
    }
}
