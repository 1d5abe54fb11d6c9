package com.obvodor.footballtracker.ui.leagues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.competize.bowlschat.R;

/**
 * The drawer's leagues section: holds the user's leagues list in a child container.
 */
public class ListLeaguesFragment extends Fragment {

    public static final String TAG = ListLeaguesFragment.class.getName();

    public static ListLeaguesFragment newInstance() {
        return new ListLeaguesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored child list is kept as it is.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ListMyLeaguesFragment.newInstance(), TAG)
                    .commit();
        }
    }
}
