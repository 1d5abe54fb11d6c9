/*
 * Shows a match's place on a Google map. newInstance stores the location text in the arguments.
 * onCreate turns it into a LatLng through Utils.getLocation unless it equals the unknown-location
 * string. onViewCreated then places a SupportMapFragment in map_container. When the map is ready,
 * it switches to terrain and, if a position was found, adds an orange marker and zooms to it.
 * onCreate runs before onViewCreated, so the position is settled before the map callback reads it.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

public class MatchPlaceFragment extends BaseFragment {

    private static final String TAG = MatchPlaceFragment.class.getSimpleName();

    /**
     * Stays null when there are no arguments or the location is the unknown-location text; the map
     * then shows no marker and keeps its default camera.
     */
    private LatLng currentPosition;

    public static MatchPlaceFragment newInstance(String location) {
        MatchPlaceFragment fragment = new MatchPlaceFragment();

        Bundle arguments = new Bundle();
        arguments.putString("com.obvodor.footballtracker.PLACE", location);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no location to resolve, so the fragment still shows a bare
        // terrain map.
        if (getArguments() == null) {
            return;
        }

        Bundle arguments = getArguments();
        String location = arguments.getString("com.obvodor.footballtracker.PLACE");
        // Compared against the localized string resource, so the check depends on the caller
        // storing that same resource text for unknown places.
        if(!getResources().getString(R.string.unknow_location).equals(location)){
            currentPosition = Utils.getLocation(getLifecycleActivity(), location);
        }
    }

    @Override public int getIdView() {
        return R.layout.match_place;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so a recreated view swaps out any map fragment already in the
        // container instead of stacking a second one.
        fragmentTransaction.replace(R.id.map_container, mapFragment, TAG);
        fragmentTransaction.commit();

        // Launch map
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(GoogleMap googleMap) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                if (currentPosition != null) {

                    googleMap.addMarker(new MarkerOptions()
                            .position(currentPosition)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
                    // Zoom level 14 on the marker's own position, animated from the default
                    // camera.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 14));
                }
            }
        });
    }
}
