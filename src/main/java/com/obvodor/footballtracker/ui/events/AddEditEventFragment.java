/*
 * Form screen for creating a new event or editing an existing one, chosen by the competition id
 * given to newInstance, where -1 means create. onCreate reads that id, onViewCreated fills the
 * fields from the local store or from saved preferences, and the save menu item runs
 * saveCompetition. That method checks login and the required fields before calling
 * insertTournament or updateTournament. Both send the form through getRequestMap to the API on a
 * new thread, handle the reply on the main thread, and write the local store only after a status
 * of 200.
 */
package com.obvodor.footballtracker.ui.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.MediaUrls;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class AddEditEventFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = AddEditEventFragment.class.getName();
    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.city_edit_text)
    EditText cityEditText;
    @BindView(R.id.country_edit_text)
    AutoCompleteTextView countryEditText;
    /**
     * Created in onCreate and used by both the insert and the update call.
     */
    private ApiInterface apiService;
    /**
     * Holds -1 when no id was supplied, which selects create mode throughout the fragment.
     */
    private long idCompetition;
    /**
     * Copy of the edited event, loaded in initFields. It stays null in create mode or when the id
     * is not found locally, and then fillCompetition makes the current user the owner.
     */
    private Event event;

    /**
     * The id travels in the arguments bundle, so it survives fragment recreation; pass -1 to
     * create a new event.
     */
    public static AddEditEventFragment newInstance(long idCompetition) {

        AddEditEventFragment f = new AddEditEventFragment();
        Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.ID_COMPETITION", idCompetition);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        // A missing argument reads as -1, the same as create mode.
        idCompetition = getArguments().getLong("com.obvodor.footballtracker.ID_COMPETITION", -1);

        setHasOptionsMenu(true);

        // Keeps the soft keyboard showing for this form.
        parentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }




    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initFields();
    }


    private void initFields() {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(parentActivity, android.R.layout.select_dialog_item, Utils.getCountryList());

        // Country suggestions appear after one typed character. The text must still map to a code
        // to pass checkCompetition.
        countryEditText.setThreshold(1);
        countryEditText.setAdapter(adapter);

        // In edit mode the title changes and the fields load from the local store. If the event is
        // missing locally, the fields stay empty.
        if (idCompetition != -1) {

            setTitle(R.string.edit_league);

            event = dataHelper.getEventById(idCompetition);

            if (event != null) {

                nameEditText.setText(event.getName());
                cityEditText.setText(event.getCity());
                countryEditText.setText(event.getCountry());
            }

        } else {

            setTitle(R.string.new_league);

            // New events start with the city and country saved in preferences.
            cityEditText.setText(preferences.getCity());
            countryEditText.setText(preferences.getCountry());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.competition_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.save_competition) {

            saveCompetition();

        }

        // Every item, not only save, is reported as handled because true is returned
        // unconditionally.
        super.onOptionsItemSelected(item);

        return true;
    }

    private boolean checkCompetition() {

        // All three fields must be non-empty, and the country text must also give a non-empty
        // code. A country for which Utils.getCountryCode returns null or an empty string fails
        // here even though its field is filled.
        return !TextUtils.isEmpty(nameEditText.getText().toString())
                && !TextUtils.isEmpty(cityEditText.getText().toString())
                && !TextUtils.isEmpty(countryEditText.getText().toString())
                && !TextUtils.isEmpty(Utils.getCountryCode(countryEditText.getText().toString()));
    }

    /**
     * Order matters: a preferences id of -1, meaning no logged-in user, stops before validation,
     * and invalid fields stop before any network call.
     */
    private void saveCompetition() {

        if (preferences.getId() == -1) {

            parentActivity.showCustomDialog(R.string.login_required_title, R.string.login_required_message);

            return;
        }

        if (!checkCompetition()) {

            DialogManager.showAlert(parentActivity, R.string.competition_fields_required);
            return;
        }

        if (idCompetition == -1) {

            insertTournament();

        } else {

            updateTournament();
        }
    }

    /**
     * Builds a fresh Event from the form instead of changing this.event. The id is set only in
     * edit mode. Owner and visibility are copied from the loaded event, or else set to the current
     * user and public.
     */
    private Event fillCompetition() {

        Event event = new Event();
        event.setName(nameEditText.getText().toString());
        event.setCity(cityEditText.getText().toString());
        event.setCountry(countryEditText.getText().toString());
        event.setCountry_code(Utils.getCountryCode(event.getCountry()));

        if (idCompetition != -1) {

            event.set_id(idCompetition);
        }

        if (this.event != null) {

            event.setOwner(this.event.getOwner());
            event.setPublic(this.event.isPublic());


        } else {

            event.setOwner(preferences.getId());
            event.setPublic(true);
        }

        return event;
    }


    private void insertTournament() {

        final Event event = fillCompetition();

        // A name that already exists in the local store is rejected before any progress dialog or
        // API call.
        if (dataHelper.existCompetitionByName(event.getName())) {

            DialogManager.showAlert(parentActivity, R.string.competition_with_this_name);
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.adding));
        dialog.show();

        Flowable<Status> createEventCall = apiService.addEvent(getRequestMap(event));

        createEventCall.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests all items at once, so the reply is delivered without further
                        // demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {

                        if (isAdded()) {
                            dialog.dismiss();
                        }

                        Utils.showSnackBarFeedback(AddEditEventFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                        if (isAdded()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Status status) {

                        // On success the server-assigned id is stored on the event before it is
                        // inserted locally and opened. Any other status leaves the local store
                        // untouched.
                        if (status.status == 200) {

                            event.set_id(status.id);

                            dataHelper.insertEvents(event);

                            parentActivity.openEvent(status.id);

                        } else {

                            Utils.showSnackBarFeedback(AddEditEventFragment.this, R.string.error_generic);
                        }
                    }
                });
    }

    private HashMap<String, Object> getRequestMap(Event event) {

        // The event id goes on the authentication object, which then merges the event fields into
        // the request map. In create mode fillCompetition has not set the id.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(event.get_id());

        HashMap<String, Object> params = new HashMap<>();
        params.put("name", event.getName());
        params.put("city", event.getCity());
        params.put("country", event.getCountry());
        params.put("country_code", event.getCountry_code());
        params.put("owner", event.getOwner());


        return authenticationObject.getAuthenticationMap(params);

    }

    /**
     * Unlike insertTournament, shows progress before building the event and does no duplicate-name
     * check.
     */
    private void updateTournament() {

        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.updating));
        dialog.show();

        final Event event = fillCompetition();

        apiService.updateEvent(getRequestMap(event))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {

                        if (isAdded()) {
                            dialog.dismiss();
                            Utils.showSnackBarFeedback(AddEditEventFragment.this, R.string.error_updating_event);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isAdded()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        // A 200 status updates the local copy and returns the edited event to the
                        // calling activity as a result extra before finishing it. No other part of
                        // the reply is used.
                        if (mediaUrls.status == 200) {

                            dataHelper.updateEvent(event);

                            Intent intent = new Intent();
                            intent.putExtra("com.obvodor.footballtracker.TOURNAMENT", event);
                            parentActivity.setResult(Activity.RESULT_OK, intent);
                            parentActivity.finish();

                        } else {

                            Utils.showSnackBarFeedback(AddEditEventFragment.this, R.string.error_updating_event);
                        }
                    }

                });
    }


    /**
     * Banner and crest clicks call openPhoto with different request codes. Other view ids do
     * nothing.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.banner_image_view:

                openPhoto(213);

                break;

            case R.id.crest_image_view:

                openPhoto(212);

                break;
        }
    }

    @Override
    public int getIdView() {
        return R.layout.competition_new;
    }
}
