package com.obvodor.footballtracker.ui.searchs;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Search panel whose subclasses inflate their own view; the views are bound here instead.
 */
public abstract class SearchArrayFragment extends SearchFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }
}
