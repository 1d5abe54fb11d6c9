/*
 * Shows a match's date, time and location, lets an owner edit them, and saves them to the server.
 * onCreate copies the launch intent's extras into fields, then initFields fills the views, sets up
 * the listeners and starts the map. The pickers and the location dropdown change matchCalendar,
 * place and currentPosition in place. updateMapPosition draws a marker once both the map and
 * currentPosition exist, and fetches the venue pitch while the position is unknown. Saving posts
 * the location text and date, and on status 200 hands them back with RESULT_OK and closes.
 */
package com.obvodor.footballtracker.ui.matches;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.VenuesList;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * One click listener serves the date, time, location container and directions button, and onClick
 * tells them apart by view id.
 */
public class TimeDateSelectorFragmentCompatActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Also used as the tag of the map fragment placed in map_container.
     */
    private static final String TAG = TimeDateSelectorFragmentCompatActivity.class.getSimpleName();

    /**
     * Made visible when a save starts, and hidden again when the save call errors or emits its
     * status.
     */
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;

    @BindView(R.id.match_date_text_view)
    TextView matchDate;

    @BindView(R.id.match_time_text_view)
    TextView matchTime;

    @BindView(R.id.match_location_text_view)
    AutoCompleteTextView matchLocation;

    @BindView(R.id.match_location_container)
    View matchLocationContainer;

    @BindView(R.id.header_container)
    View headerContainer;

    @BindView(R.id.match_directions)
    FloatingActionButton directionFab;

    /**
     * Target of the marker and of navigation. It stays null until it is resolved from auxPlace, a
     * chosen pitch or the downloaded venue pitch, and while it is null updateMapPosition hides the
     * directions button.
     */
    private LatLng currentPosition;
    /**
     * Location string from the intent, used to resolve currentPosition only when no tournament id
     * was passed.
     */
    private String auxPlace;
    private String place;
    /**
     * Marker title, filled in when a pitch is chosen from the dropdown.
     */
    private String location;
    /**
     * The ids default to -1 when the extra is absent; -1 makes downloadPitch and downloadPitches
     * skip their server calls.
     */
    private long idVenuePitch;
    private long idTournament;
    private long idMatch;
    private boolean isOwner;

    /**
     * Parsed from the intent, changed in place by both pickers, and formatted again when saving
     * and returning the result.
     */
    private Calendar matchCalendar;
    /**
     * Replaced by the server's list and used as the dropdown adapter's data.
     */
    private ArrayList<Pitch> pitches = new ArrayList<>();
    private ApiInterface apiService; /** API client. **/
    /**
     * Null until the getMapAsync callback runs, so updateMapPosition does nothing before the map
     * is ready.
     */
    private GoogleMap placeMap;

    @Override
    public int getLayoutId() {
        return R.layout.time_date;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // The title extra is a string resource id, with R.string.time_date as the fallback.
        getSupportActionBar().setTitle(getIntent().getIntExtra("com.obvodor.footballtracker.TIME_TITLE",
                R.string.time_date));
        place = getIntent().getStringExtra("com.obvodor.footballtracker.PLACE");
        auxPlace = getIntent().getStringExtra("com.obvodor.footballtracker.AUX_PLACE");
        idVenuePitch = getIntent().getLongExtra("com.obvodor.footballtracker.ID_VENUE_PITCH", -1);
        isOwner = getIntent().getBooleanExtra("com.obvodor.footballtracker.OWNER", false);
        idTournament = getIntent().getLongExtra("com.obvodor.footballtracker.ID_TOURNAMENT", -1);
        idMatch = getIntent().getLongExtra("com.obvodor.footballtracker.ID_MATCH", -1);
        matchCalendar = Utils.stringToCalendar(getIntent().getStringExtra(
                "com.obvodor.footballtracker.DATE_CALENDAR"));
        // Runs after every extra is read, because initFields reads isOwner, place, idTournament
        // and matchCalendar.
        initFields();
    }

    @SuppressLint("RestrictedApi")
    private void initFields() {
        matchLocation.setText(place);
        matchTime.setText(Utils.hoursToString(matchCalendar));
        matchDate.setText(Utils.birthToStringExtraSmall(matchCalendar));

        // SRC_ATOP recolours only the icon's opaque pixels, which keeps each icon's shape while
        // tinting it grey or white.
        PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(Color.GRAY,
                PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter whiteFilter = new PorterDuffColorFilter(Color.WHITE,
                PorterDuff.Mode.SRC_ATOP);
        Drawable matchDateDrawable = AppCompatDrawableManager.get().getDrawable(this,
                R.drawable.matches);
        Drawable matchTimeDrawable = AppCompatDrawableManager.get().getDrawable(this,
                R.drawable.clock);
        Drawable matchLocationDrawable = AppCompatDrawableManager.get().getDrawable(this,
                R.drawable.location);
        Drawable directionDrawable = AppCompatDrawableManager.get().getDrawable(this,
                R.drawable.navigation);
        matchDateDrawable.setColorFilter(greyFilter);
        matchTimeDrawable.setColorFilter(greyFilter);
        matchLocationDrawable.setColorFilter(greyFilter);
        directionDrawable.setColorFilter(whiteFilter);

        matchDate.setCompoundDrawablesWithIntrinsicBounds(matchDateDrawable, null, null, null);
        matchTime.setCompoundDrawablesWithIntrinsicBounds(matchTimeDrawable, null, null, null);
        matchLocation.setCompoundDrawablesWithIntrinsicBounds(matchLocationDrawable, null, null,
                null);
        directionFab.setImageDrawable(directionDrawable);

        // Owners get click handlers and the venue suggestions; for anyone else the fields are
        // disabled, leaving the directions button as the only active control.
        if (isOwner) {
            matchTime.setOnClickListener(this);
            matchDate.setOnClickListener(this);
            matchLocationContainer.setOnClickListener(this);
            downloadPitches();
        } else {
            matchTime.setEnabled(false);
            matchDate.setEnabled(false);
            matchLocationContainer.setEnabled(false);
            matchLocation.setEnabled(false);
        }
        directionFab.setOnClickListener(this);
        // Picking a suggestion sets the marker title, place and position from that pitch, then
        // redraws the map.
        matchLocation.setOnItemClickListener((parent, view, position, id) -> {
            Utils.hideKeyboard(TimeDateSelectorFragmentCompatActivity.this);
            Pitch pitch = (Pitch) parent.getItemAtPosition(position);
            location = pitch.getLocation();
            place = pitch.getName();
            currentPosition = Utils.getLocation(TimeDateSelectorFragmentCompatActivity.this, pitch.getLocation());
            updateMapPosition();
        });
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
        // The map fragment is created in code and swapped into map_container under TAG.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.map_container, supportMapFragment, TAG);
        transaction.commit();
        // The map arrives asynchronously, so drawing is deferred to here; currentPosition may
        // already have been set by downloadPitches by then.
        supportMapFragment.getMapAsync((map) -> {
            TimeDateSelectorFragmentCompatActivity.this.placeMap = map;
            TimeDateSelectorFragmentCompatActivity.this.placeMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            updateMapPosition();
        });
    }

    private void updateMapPosition() {
        if (placeMap != null) {
            // If the position is still unknown, the venue pitch is requested. Its result arrives
            // later on the main thread, sets currentPosition and calls back here, so the marker is
            // drawn on that later pass.
            if (currentPosition == null) {
                downloadPitch();
            }
            if (currentPosition != null) {
                directionFab.show();
                placeMap.clear();
                placeMap.addMarker(new MarkerOptions()
                        .position(currentPosition)
                        .title(location)
                        .icon(BitmapDescriptorFactory.defaultMarker(
                                BitmapDescriptorFactory.HUE_ORANGE)));
                // Centres on the marker at zoom level 13.
                placeMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, (float) 13.0));
            } else {
                directionFab.hide();
            }
        }
    }

    /**
     * Opens on the calendar's current date. Calendar and DatePickerDialog both count months from
     * zero, so the month passes through unchanged; picking 5 March arrives as month 2 and is
     * stored as 2.
     */
    private void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day)
                -> {
            matchCalendar.set(Calendar.YEAR, year);
            matchCalendar.set(Calendar.MONTH, month);
            matchCalendar.set(Calendar.DATE, day);
            matchDate.setText(Utils.birthToStringExtraSmall(matchCalendar));
        }, matchCalendar.get(Calendar.YEAR), matchCalendar.get(Calendar.MONTH),
                matchCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(R.string.match_date);
        datePickerDialog.show();
    }

    /**
     * Uses a 24-hour picker and changes only the hour and minute, so the chosen date is kept.
     */
    private void showTimePickerDialog()  {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hour, min)->
        {
            matchCalendar.set(Calendar.HOUR_OF_DAY, hour);
            matchCalendar.set(Calendar.MINUTE, min);
            matchTime.setText(Utils.hoursToString(matchCalendar));
        },  matchCalendar.get(Calendar.HOUR_OF_DAY), matchCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.setTitle(R.string.match_time);
        timePickerDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isOwner) {
            getMenuInflater().inflate(R.menu.match_new_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only owners can save; super is still called for every item, and true is returned either
        // way.
        if (isOwner) {
            if (id == R.id.save_match) { //save
                saveData();
            }
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == matchDate.getId()) {
            showDatePickerDialog();
        } else if (view.getId() == matchTime.getId()) {
            showTimePickerDialog();
        } else if (view.getId() == matchLocationContainer.getId()) {
            // The suggestions are opened only if they are not already showing, so repeated taps do
            // not re-trigger the dropdown.
            if (!matchLocation.isPopupShowing()) {
                matchLocation.showDropDown();
            }
        } else if (view.getId() == directionFab.getId()) {
            // Create a Uri from an intent string. Use the result to create an Intent.
            String format = "google.navigation:q="+currentPosition.latitude+","
                    +currentPosition.longitude+"&mode=d";
            Uri gmmIntentUri = Uri.parse(format);
            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            startActivity(mapIntent);
        }
    }

    /**
     * Saving sends the text shown in the location field, not the place field. The same text and
     * date string are returned to the caller on success.
     */
    private void saveData() {
        progressBarContainer.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The request targets the match by its id.
        authenticationObject.setId(idMatch);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("place", matchLocation.getText().toString());
        attributes.put("date", Utils.timeToString(matchCalendar));
        HashMap<String, Object> authentication = authenticationObject.getAuthenticationMap(attributes);
        Flowable<Status> updateMatchDate = apiService.updateMatchDateLocation(authentication);
        // The network call runs on a new thread, and results are delivered on the main thread so
        // the callbacks can touch views.
        updateMatchDate.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE places no limit on demand, so every emitted
                        // item is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Snackbar.make(headerContainer, R.string.error_generic, Snackbar.LENGTH_LONG)
                                .show();
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Status status) {
                        progressBarContainer.setVisibility(View.GONE);
                        // Any other status only hides the progress bar and leaves the screen open.
                        if (status.status == 200) {
                            Intent data = new Intent();
                            // The result uses the same extra keys as the launch intent, so the
                            // caller can read the values back the same way it supplied them.
                            data.putExtra("com.obvodor.footballtracker.DATE_CALENDAR", Utils.timeToString(
                                    matchCalendar));
                            data.putExtra("com.obvodor.footballtracker.PLACE", matchLocation.getText().toString());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Without a tournament id, the position comes from auxPlace and no suggestions are loaded.
     * Otherwise the tournament's venues are fetched into the dropdown. This runs before the map is
     * ready, so the map callback is what draws any position stored here.
     */
    private void downloadPitches() {
        if (idTournament == -1) {
            currentPosition = Utils.getLocation(TimeDateSelectorFragmentCompatActivity.this, auxPlace);
            return;
        }
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idTournament);
        Flowable<VenuesList> venues = apiService.getEventVenues(authenticationObject);
        venues.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<VenuesList>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Snackbar.make(headerContainer, R.string.error_generic, Snackbar.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(VenuesList venuesList) {
                        if (venuesList.status == 200) {
                            pitches = venuesList.getPitches();
                            // ArrayAdapter renders, and filters on, each Pitch's toString text.
                            ArrayAdapter<Pitch> adapter = new ArrayAdapter<>(TimeDateSelectorFragmentCompatActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, pitches);
                            matchLocation.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void downloadPitch() {
        // With no venue pitch id nothing is fetched, so the position stays null and the directions
        // button stays hidden.
        if (idVenuePitch == -1) {
            return;
        }
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idVenuePitch);
        Flowable<Pitch> pitch = apiService.getTournamentPitch(authenticationObject);
        pitch.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Pitch>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Snackbar.make(headerContainer, R.string.error_generic, Snackbar.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(Pitch pitch) {
                        // Once currentPosition is set, the call back into updateMapPosition draws
                        // the marker without requesting the pitch again.
                        currentPosition = new LatLng(pitch.getLatitude(), pitch.getLongitude());
                        updateMapPosition();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
