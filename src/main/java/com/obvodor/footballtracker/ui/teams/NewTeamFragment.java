package com.obvodor.footballtracker.ui.teams;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.MediaUrls;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * Screen for creating a team or editing an existing one. idTeam decides the mode, and
 * idCompetition, when set, also attaches a newly sent team to that competition.
 */
public class NewTeamFragment extends BaseFragment {
    private final static String TAG = NewTeamFragment.class.getName();

    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.city_edit_text)
    EditText cityEditText;
    @BindView(R.id.country_edit_text)
    AutoCompleteTextView countryEditText;

    //A team id -1 means a new team
    private long idTeam;
    //A competition id -1 means the team is not added to a competition
    private long idCompetition;
    private ApiInterface apiService;
    private Team team;


    /**
     * Pass -1 as idTeam to create a team, and -1 as idCompetition to skip the competition. The
     * argument keys must match the ones read in onCreate.
     */
    public static NewTeamFragment newInstance(final long idTeam, final long idCompetition) {
        NewTeamFragment newTeamFragment = new NewTeamFragment();
        Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
        args.putLong("com.obvodor.footballtracker.ID_COMPETITION", idCompetition);
        newTeamFragment.setArguments(args);
        return newTeamFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // getArguments() is assumed non-null, so the fragment must be built through newInstance. A
        // missing key falls back to -1, which means a new team.
        idTeam = getArguments().getLong("com.obvodor.footballtracker.ID_TEAM", -1);
        idCompetition = getArguments().getLong("com.obvodor.footballtracker.ID_COMPETITION", -1);
        // Retaining the instance keeps idTeam, idCompetition and the loaded team across
        // configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. initFields prefills city and country from preferences first, and
        // initTeamFields then overwrites them with the stored team's values when editing.
        initFields();
        setTitle(idTeam == -1 ? R.string.new_team : R.string.edit_team);

        //In case we are editing a team, we load its fields
        if (idTeam != -1) {
            initTeamFields(idTeam);
        }
    }


    @Override
    public int getIdView() {
        return R.layout.team_new;
    }


    /**
     * Initialize all fields of the Fragment
     */
    private void initFields() {
        //Adding the settings to the autocomplete views
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (parentActivity, android.R.layout.select_dialog_item, Utils.getCountryList());
        // Country suggestions start appearing after the first typed character.
        countryEditText.setThreshold(1);
        countryEditText.setAdapter(adapter);
        //Prefill city and country with the ones stored in the preferences
        cityEditText.setText(preferences.getCity());
        countryEditText.setText(preferences.getCountry());
    }


    /**
     * Fills the fields of the Fragment with the stored team
     *
     * @param id the id of the team to load into the fragment
     */
    private void initTeamFields(final long id) {
        team = dataHelper.getTeamById(id);
        // If no local team has this id, the form keeps its preference-based prefill.
        if (team == null) {
            return;
        }
        nameEditText.setText(team.getName());
        cityEditText.setText(team.getCity());
        countryEditText.setText(team.getCountry());
    }


    /*
    TOOLBAR
    ============================================================================================
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items from other menus showing up next to the save action.
        menu.clear();
        inflater.inflate(R.menu.team_new_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_team) {
            saveTeam();
        }
        super.onOptionsItemSelected(item);
        // Every item is reported as handled, not only save_team.
        return true;
    }


    /*
    TASKS FOR CREATING/EDITING A TEAM
    ============================================================================================
     */

    /**
     * Checks the status of the EditTexts, returning true in case all fields are ok. Otherwise,
     * it returns false
     *
     * @return true if name, city and a known country are filled
     */
    private boolean checkTeam() {
        // The country must map to a non-empty country code, so free text that is not in the
        // country list is rejected even when filled.
        return !(TextUtils.isEmpty(nameEditText.getText().toString()) ||
                TextUtils.isEmpty(cityEditText.getText().toString()) ||
                TextUtils.isEmpty(countryEditText.getText().toString()) ||
                TextUtils.isEmpty(Utils.getCountryCode(countryEditText.getText().toString())));

    }


    /**
     * Update/Create a Team, locally and in server. A logged in user is required; otherwise
     * a login required dialog is shown
     */
    private void saveTeam() {
        // An id of -1 means no user is logged in.
        if (preferences.getId() == -1) {
            parentActivity.showCustomDialog(R.string.login_required_title, R.string.login_required_message);
            return;
        }

        if (!checkTeam()) {
            DialogManager.showAlert(parentActivity, R.string.team_fields_required);
            return;
        }

        //In case we are adding a team
        if (idTeam == -1) {
            insertTeam();
        } else {
            // The team is reloaded from the database so fillTeam edits the stored copy and keeps
            // fields the form does not show. If it is null, fillTeam builds a new Team owned by
            // the current user.
            team = dataHelper.getTeamById(idTeam);
            updateTeam();
        }
    }


    /**
     * Returns a Team filled with the values of the fields
     *
     * @return A filled team. It may be not present the primary key
     */
    private Team fillTeam() {
        //If we are inserting a new team, we create a new one, otherwise
        //we fill the retrieved one from the database
        if (team == null) {
            team = new Team();
            team.setOwner(preferences.getId());
            //New teams are public by default
            team.setPublic(true);
        }

        if (idTeam != -1) {
            // The id is forced so an update targets the edited record even when the Team was
            // freshly built.
            team.set_id(idTeam);
        }

        team.setName(nameEditText.getText().toString());
        team.setCity(cityEditText.getText().toString());
        team.setCountry(countryEditText.getText().toString());
        // The country code is derived from the typed country text, which checkTeam has already
        // required to resolve.
        team.setCountry_code(Utils.getCountryCode(team.getCountry()));
        //We avoid sending this extra data when creating/updating
        team.setStatistic(null);
        return team;
    }


    private HashMap<String, Object> getRequestMap(final Team team) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        // this.team is the same object that fillTeam returned, so fillTeam must run before this
        // method.
        authenticationObject.setId(this.team.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", team.getName());
        map.put("city", team.getCity());
        map.put("country", team.getCountry());
        map.put("country_code", team.getCountry_code());
        map.put("owner", team.getOwner());
        // id_competition is sent only when a competition was given.
        if (idCompetition != -1) {
            map.put("id_competition", idCompetition);
        }

        return authenticationObject.getAuthenticationMap(map);
    }


    /**
     * Inserts a new Team in server
     */
    private void insertTeam() {
        final ProgressDialog progressDialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        progressDialog.setMessage(getString(R.string.adding));
        progressDialog.show();

        // fillTeam has to run before getRequestMap, because getRequestMap reads the team field.
        final Team team = fillTeam();
        apiService.addTeam(getRequestMap(team))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Demand is unbounded, so every emitted Status is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Once the fragment is detached, all UI work is skipped, since
                        // parentActivity and the resources may no longer be usable.
                        if (!isAdded()) {
                            return;
                        }

                        progressDialog.dismiss();
                        Utils.showSnackBarFeedback(NewTeamFragment.this,
                                R.string.error_updating_team);
                    }

                    @Override
                    public void onComplete() {
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Status status) {
                        if (!isAdded()) {
                            return;
                        }

                        // Only status 200 counts as success. The server-assigned id is stored on
                        // the team before the local insert, so the local row carries the server
                        // id.
                        if (status.status == 200) {
                            team.set_id(status.id);
                            dataHelper.insertTeam(team);
                            //In case everything went ok, we tell the Activity
                            parentActivity.setResult(Activity.RESULT_OK);
                            parentActivity.finish();
                        } else {
                            Utils.showSnackBarFeedback(NewTeamFragment.this,
                                    R.string.error_updating_team);
                        }
                    }
                });

    }


    /**
     * Updates a previously created Team in server
     */
    private void updateTeam() {
        final ProgressDialog progressDialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        progressDialog.setMessage(getString(R.string.updating));
        progressDialog.show();

        final Team team = fillTeam();
        apiService.updateTeam(getRequestMap(team))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        if (!isAdded()) {
                            return;
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }

                        progressDialog.dismiss();
                        Utils.showSnackBarFeedback(NewTeamFragment.this,
                                R.string.error_updating_team);
                    }

                    @Override
                    public void onNext(MediaUrls urls) {
                        if (!isAdded()) {
                            return;
                        }

                        // On success the local row is updated and the edited team is returned to
                        // the caller under the TEAM extra.
                        if (urls.status == 200) {
                            dataHelper.updateTeam(team);
                            //In case everything went ok, we tell the Activity
                            Intent intent = new Intent();
                            intent.putExtra("com.obvodor.footballtracker.TEAM", team);
                            parentActivity.setResult(Activity.RESULT_OK, intent);
                            parentActivity.finish();
                        } else {
                            Utils.showSnackBarFeedback(NewTeamFragment.this,
                                    R.string.error_updating_team);
                        }

                    }
                });
    }

}
