/*
 * Screen for adding a pitch to a tournament: the user names it, picks a place through a Places
 * autocomplete widget, and the result is posted to the server. onCreate reads the tournament id
 * and calls initFields, which prepares a blank Pitch, loads the map asynchronously, wires the
 * autocomplete, and fetches the user's plan. Picking a place marks it on the map and copies its
 * coordinates and address into the shared pitch. Any menu item other than home triggers saveData.
 * A status of 200 finishes with RESULT_OK, except when the result is 300, which opens an upgrade
 * dialog naming the plan.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.reactivestreams.Subscription;

public class AddPitchCompatActivity extends BaseCompatActivity {

    private static final String TAG = AddPitchCompatActivity.class.getSimpleName();
    private GoogleMap placeMap;
    private ApiInterface apiService;
    /**
     * Filled in step by step: the location by updateMapPosition, the name by saveData just before
     * sending.
     */
    private Pitch pitch;
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;
    @BindView(R.id.pitch_name_text_view)
    TextView pitchName;
    /**
     * Defaults to -1 when the starting intent has no tournament id. That value is still sent as
     * the request id.
     */
    private long idTournament;
    @BindView(R.id.header_container)
    View headerContainer;
    @BindView(R.id.pitch_container)
    View pitchContainer;
    private EditText autocompleteEditText;
    /**
     * Set only by getPlan's callback, so it stays null until that request answers, and it is used
     * only for the upgrade prompt.
     */
    private Plan plan;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Intent intent = getIntent();
        idTournament = intent.getLongExtra("com.obvodor.footballtracker.ID_TOURNAMENT", -1);
        initFields();
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_pitch;
    }

    private void initFields() {
        pitch= new Pitch();
        Fragment placeMarker = getSupportFragmentManager().findFragmentById(R.id.map_container);
        ((SupportMapFragment) placeMarker).getMapAsync(googleMap -> {
            placeMap = googleMap;
            placeMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        });
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY", Locale.getDefault());
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                updateMapPosition(place);
            }

            @Override
            public void onError(@NonNull Status status) {
                String message="An error occurred: " + status;
            }
        });
        // The widget's own search input is looked up by the Places library id and restyled.
        // saveData later checks its text to decide whether a location was given.
        autocompleteEditText = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        autocompleteEditText.setTextSize(16);
        autocompleteEditText.setTextColor(ContextCompat.getColor(this,R.color.default_text));
        autocompleteEditText.setHint(R.string.pitch_location_hint);
        getPlan();
    }


    /**
     * A place picked before the map is ready is ignored completely, and the pitch gets no
     * coordinates. Otherwise the old marker is cleared, an orange marker is placed, and the camera
     * zooms to level 13.
     */
    private void updateMapPosition(Place place) {
        if(placeMap!=null && place!=null){
            placeMap.clear();
            placeMap.addMarker(new MarkerOptions().position(place.getLatLng()).title(place.getName()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
            placeMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 13.0f));
            pitch.setLatitude(place.getLatLng().latitude);
            pitch.setLongitude(place.getLatLng().longitude);
            pitch.setLocation(place.getAddress());
        }
    }

    /**
     * Save the data to the server
     */

    private void saveData() {
        boolean cancel = false;
        // Only checks that both text fields are non-empty. The coordinates come solely from
        // updateMapPosition.
        if (TextUtils.isEmpty(pitchName.getText()) || TextUtils.isEmpty(autocompleteEditText.getText())) {
            cancel = true;
        }
        if (cancel) {
            Utils.showSnackBarFeedback(pitchContainer, getString(R.string.fields_empty));
        } else {
            pitch.setName(pitchName.getText().toString());
            progressBarContainer.setVisibility(View.VISIBLE);
            AuthenticationObject authenticationObject = api.getAuthentication();
            authenticationObject.setId(idTournament);
            Map<String, Object> daMap = new HashMap<>();
            // Example body: the pitch object under "pitch" and the device language code, such as
            // "en", under "language", wrapped by the authentication map whose id is the tournament
            // id.
            daMap.put("pitch", pitch);
            daMap.put("language", Locale.getDefault().getLanguage());
            apiService.addVenue(authenticationObject.getAuthenticationMap(daMap)).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<com.obvodor.footballtracker.model.Status>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Throwable cause = e.getCause();
                            Utils.showSnackBarFeedback(pitchContainer, getString(R.string.error_generic));
                            progressBarContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(com.obvodor.footballtracker.model.Status status) {
                            progressBarContainer.setVisibility(View.GONE);
                            if (status.status == 200) {
                                // A 200 status with result 300 keeps the screen open and shows the
                                // upgrade dialog built from the venues-limit message and the plan.
                                if (status.result == 300) {
                                    String message = getString(R.string.competition_venues_limit_explanation, Utils.getPlanName(AddPitchCompatActivity.this, plan));
                                    showUpgradeDialog(R.string.upgrade, message, plan);
                                } else {
                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }
                            } else {
                                // A status other than 200 shows the server's own error text.
                                Utils.showSnackBarFeedback(pitchContainer, status.error);
                            }

                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.match_new_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Every item except home, whatever its id, starts a save. Returning false leaves the event
        // open to other handlers.
        saveData();
        return false;
    }


    /**
     * The user's plan, named by the venue-limit prompt. A user without one gets an answer without
     * a plan id, and plan stays null.
     */
    private void getPlan() {
        apiService.getUserPlan(api.getAuthentication()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Plan>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Plan response) {
                        // Only a positive id is kept, so plan never holds an answer with a zero or
                        // negative id.
                        if (response.getId() > 0) {
                            plan = response;
                        }
                    }
                });
    }
}
