/*
 * Base list fragment that holds a text filter, a search panel fragment and shared helpers created
 * in onCreate. The filter survives recreation through the instance state bundle. It is reapplied
 * with search, which stores the filter and calls the refresh hook that subclasses override to
 * reload data. showSearch toggles the subclass's SearchFragment in and out of the container the
 * subclass names, using the back stack. initSearchFragment must have run, as it does in onCreate,
 * before showSearch or isSearchVisible is used.
 */
package com.obvodor.footballtracker.ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import butterknife.ButterKnife;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.utils.Utils;

public abstract class ListSearchableFragment extends ListFragment {

    private static final String TAG = ListSearchableFragment.class.getName();

    protected BaseCompatActivity parentActivity;
    protected FootballtrackerPreferences preferences;
    protected Api api;

    /**
     * Starts empty so the first load is unfiltered; search, setFilter and state restore replace
     * it.
     */
    protected String filter = "";
    protected DataHelper dataHelper;

    private SearchFragment searchFragment;

    private FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new FootballtrackerPreferences(getLifecycleActivity());
        api = new Api(preferences);
        dataHelper = new DataHelper(getLifecycleActivity());
        fragmentManager = getFragmentManager();
        // Links the search panel back to this fragment before any showSearch call can use
        // searchFragment.
        initSearchFragment();

        if (savedInstanceState != null) {
            // Restores the value written in onSaveInstanceState and reruns search so subclasses
            // reload with it.
            filter = savedInstanceState.getString("filter");
            search(filter);
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // Subclasses pick the layout through getIdView; ButterKnife then binds this fragment's
        // annotated views inside it.
        View view = inflater.inflate(getIdView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public abstract int getIdView();

    public FragmentActivity getLifecycleActivity() {
        // Returns null while the fragment is not attached; refresh in the cursor subclass checks
        // for that.
        return getActivity();
    }

    public void search(String filter) {
        this.filter = filter;
        try {
            // Exceptions from a subclass refresh are discarded, so a failing reload keeps the new
            // filter stored but leaves the old rows on screen.
            refresh();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must be a BaseCompatActivity, or this cast throws
        // ClassCastException.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();

        initActionbar();

    }

    protected void initActionbar() {
        // Only layouts that contain this toolbar get it installed as the action bar with title and
        // up navigation; otherwise the action bar is left as it is.
        Toolbar toolbar = parentActivity.findViewById(R.id.toolbar_no_actionbar);
        if (toolbar != null) {
            parentActivity.setSupportActionBar(toolbar);
            parentActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            parentActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            parentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public boolean isSearchVisible() {
        return searchFragment.isVisible();
    }

    public void initSearchFragment() {
        searchFragment = getSearchFragment();
        searchFragment.setListSearchableFragment(this);
    }
    public abstract SearchFragment getSearchFragment();

    public void showSearch() {
        // Acts as a toggle: a call while the panel is visible removes it instead of adding it
        // again.
        if (isSearchVisible()) {
            removeSearch();
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.show_down, R.anim.hide_up);
        transaction.add(resContentFragmentLayout(), searchFragment, SearchFragment.TAG);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss avoids the IllegalStateException raised when committing after
        // state is saved, at the cost that this change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public abstract int resContentFragmentLayout();
    private void removeSearch() {
        try {
            // Popping undoes the add that showSearch put on the back stack; errors are ignored and
            // the explicit remove below still takes the panel out.
            fragmentManager.popBackStack();
        } catch (Exception e) {
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(searchFragment);
        transaction.commitAllowingStateLoss();

        // Hides the soft keyboard the search panel may have opened.
        Utils.hideKeyboard(getLifecycleActivity());
    }

    /**
     * Empty hook; subclasses override it to reload data for the current filter.
     */
    public void refresh() {
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filter", filter);
    }


}
