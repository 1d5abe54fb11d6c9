/*
 * A fragment for the match venue that inflates the match_place layout and asks Utils to look up
 * the venue when it is created. newInstance stores the location string under a package-qualified
 * key, which onCreate reads back. No lookup happens when there are no arguments or when the
 * location equals the unknown-location string.
 */
package com.obvodor.footballtracker.utils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment;

/**
 * Clase que contiene la información del estadio de futbol donde se realizará el partido.
 */
public class CustomMapFragment extends BaseFragment {

    public static CustomMapFragment newInstance(String location) {
        final CustomMapFragment fragment = new CustomMapFragment();
        final Bundle args = new Bundle();
        // onCreate reads this exact key, so changing it in one place alone would make the location
        // read back as null.
        args.putString("com.obvodor.footballtracker.PLACE", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        final String location = getArguments().getString("com.obvodor.footballtracker.PLACE");
        // The comparison is made on the resource string, so a null location does not throw here.
        // It is still passed on to Utils.getLocation.
        if (!getResources().getString(R.string.unknow_location).equals(location)) {
            Utils.getLocation(getLifecycleActivity(), location);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No implementation
    }

    @Override
    public int getIdView() {
        return R.layout.match_place;
    }
}
