/*
 * Shows one pitch as a marker on an embedded map and reports taps on its delete button. initMap
 * stores the pitch and listener, then starts the MapView and requests the map asynchronously.
 * onMapReady later reads whichever pitch is stored at that moment and draws it. The delete button
 * sends the stored pitch to the listener through onClick, so initMap must have run first.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.competize.bowlschat.R;
import com.facebook.FacebookSdk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.ui.events.admin.EventVenuesFragment;

public class VHVenue extends ViewHolderWithClick implements OnMapReadyCallback {

    private MapView mapView;
    private GoogleMap mapCurrent;
    public Pitch pitch;
    private EventVenuesFragment.EventVenuesListener eventVenuesListener;
    private ImageButton deletePitch;

    public VHVenue(Context context, View itemView) {
        super(context, itemView, true);
        mapView = itemView.findViewById(R.id.map_container);
        deletePitch = itemView.findViewById(R.id.pitch_delete);
        deletePitch.setOnClickListener(this);
    }

    public void initMap(Pitch pitch, EventVenuesFragment.EventVenuesListener eventVenuesListener) {
        this.pitch = pitch;
        this.eventVenuesListener = eventVenuesListener;
        if (mapView != null) {
            // A MapView renders only after its lifecycle calls are forwarded, so onCreate and
            // onResume are called each time initMap runs, before the map is requested.
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(FacebookSdk.getApplicationContext());
        mapCurrent = googleMap;
        mapCurrent.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Drag panning is turned off, so the map stays on the pitch.
        mapCurrent.getUiSettings().setScrollGesturesEnabled(false);

        if (pitch != null) {
            updateLocation(mapCurrent, pitch);
        }
    }

    private void updateLocation(GoogleMap mMap, Pitch pitch) {
        // Clearing first removes any marker drawn earlier, so a reused holder shows only the
        // current pitch.
        mMap.clear();
        LatLng latLng = new LatLng(pitch.getLatitude(), pitch.getLongitude());
        // defaultMarker(30) tints the standard pin with hue 30 on the 0 to 360 scale.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(pitch.getName()).snippet(pitch.getLocation()).visible(true)
                .icon(BitmapDescriptorFactory.defaultMarker(30));

        Marker marker = mMap.addMarker(markerOptions);
        // The default anchor is (0.5, 1.0), the bottom center of the icon. Subtracting 0.8 gives
        // (0.5, 0.2), so the location sits near the top of the icon and the icon hangs below it.
        marker.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV() - 0.8f);
        marker.showInfoWindow();
        // Centers the camera on the pitch with an animation at zoom level 13.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    @Override
    public void onClick(View view) {
        eventVenuesListener.onDelete(pitch);
    }
}
