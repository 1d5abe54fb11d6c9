package com.obvodor.footballtracker.ui.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base for the main screen's top-level sections that build their own views and action bar.
 */
public abstract class MainFragment extends Fragment {

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
