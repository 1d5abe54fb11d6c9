/*
 * Edits the settings of an existing competition and sends them to the server. onViewCreated reads
 * a Competition and a country code from the arguments and, when a competition is present,
 * initSettings fills the name, date, sport and competition-type views from it. The text watcher
 * writes every edit back into the shared competition field. Tapping the sport or type section
 * stacks a step fragment, whose callbacks replace that field, redraw the screen and pop the step.
 * The done menu item posts the competition and, on the first reply, finishes the host activity
 * with RESULT_OK.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Modality;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.TypeCompetition;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.events.AddCompetitionActivity;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepThreeFragment;
import com.obvodor.footballtracker.ui.events.AddCompetitionStepTwoFragment;
import com.obvodor.footballtracker.utils.DatePickerManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class CompetitionSettingsFragment extends BaseFragment implements View.OnClickListener, AddCompetitionActivity.OnAddCompetitionInterface {

    @BindView(R.id.competition_name_text_view)
    EditText nameEditText;

    @BindView(R.id.competition_starting_text_view)
    TextView startingTextView;

    @BindView(R.id.competition_finishing_text_view)
    TextView finishingTextView;

    @BindView(R.id.sport_icon)
    ImageView sportIcon;

    @BindView(R.id.sport_name)
    TextView sportName;

    @BindView(R.id.sport_modality)
    TextView sportModality;

    @BindView(R.id.sport_age_group)
    TextView sportAgeGroup;

    @BindView(R.id.type_competition_icon)
    ImageView typeCompetitionIcon;

    @BindView(R.id.type_competition_name)
    TextView typeCompetitionName;

    @BindView(R.id.type_competition_group)
    TextView typeCompetitionGroup;

    @BindView(R.id.type_competition_knockout)
    TextView typeCompetitionKnockout;

    @BindView(R.id.type_competition_consolation)
    TextView typeCompetitionConsolation;

    @BindView(R.id.type_competition_divisions)
    TextView typeCompetitionDivisions;

    @BindView(R.id.type_competition_max_teams)
    TextView typeCompetitionMaxTeams;

    @BindView(R.id.type_competition_container)
    View typeCompetitionContainer;

    @BindView(R.id.sport_container)
    View sportContainer;


    /**
     * Each picker is tied to one date view, and onClick seeds it with the date that view currently
     * shows.
     */
    private DatePickerManager startingDatePicker;
    private DatePickerManager finishingDatePicker;
    /**
     * The one model object this screen edits: filled from the arguments, mutated by the text
     * watcher, replaced by onCompetitionUpdated and sent as-is by saveSettings.
     */
    private Competition competition;
    private String countryCode;

    /**
     * The two argument keys must match the ones read in onViewCreated, or the fragment opens with
     * no competition and shows nothing.
     */
    public static CompetitionSettingsFragment newInstance(Competition competition, String countryCode) {
        CompetitionSettingsFragment fragment = new CompetitionSettingsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        args.putString("com.obvodor.footballtracker.COUNTRY_CODE", countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.admin_competition_settings;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
            countryCode = getArguments().getString("com.obvodor.footballtracker.COUNTRY_CODE");
        }
        // Without a competition no view is filled and no listener is attached, so the watcher and
        // click handlers, which dereference competition, never run.
        if (competition != null) {
            initSettings();
        }
        // The menu callbacks below are only invoked once the fragment has declared that it has an
        // options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.ok_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            saveSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initSettings() {
        initGeneralFields();
        initSportInfo();
        initTypeCompetitionInfo();
    }

    /**
     * The view text is set before the watcher is attached, so on the first call the initial fill
     * does not write back into the competition. A date is shown only when the stored string is
     * non-empty, and it is converted from the stored format to the medium display format.
     */
    private void initGeneralFields() {
        nameEditText.setText(competition.getName());
        if (!TextUtils.isEmpty(competition.getFromStart())) {
            Calendar calendar = Utils.stringToCalendarDate(competition.getFromStart());
            startingTextView.setText(Utils.birthToStringMedium(calendar));
        }
        if (!TextUtils.isEmpty(competition.getToEnd())) {
            Calendar calendar = Utils.stringToCalendarDate(competition.getToEnd());
            finishingTextView.setText(Utils.birthToStringMedium(calendar));
        }

        startingDatePicker = new DatePickerManager(parentActivity.getSupportFragmentManager(),
                startingTextView, true);
        finishingDatePicker = new DatePickerManager(parentActivity.getSupportFragmentManager(),
                finishingTextView, true);

        startingTextView.setCompoundDrawables(null, null, Utils.generateDefaultDrawable(parentActivity, FontIcomoonIcon.PENCIL), null);
        finishingTextView.setCompoundDrawables(null, null, Utils.generateDefaultDrawable(parentActivity, FontIcomoonIcon.PENCIL), null);

        // Any change in any of the three fields runs the same watcher, which rewrites all three
        // values into the competition.
        nameEditText.addTextChangedListener(textWatcher);
        startingTextView.addTextChangedListener(textWatcher);
        finishingTextView.addTextChangedListener(textWatcher);

        startingTextView.setOnClickListener(this);
        finishingTextView.setOnClickListener(this);
    }

    /**
     * The sport falls back to id 1 when the stored id is not found. Its icon comes from the
     * sports_icons array at position id minus 1, so sport id 3 uses the third entry. Modality and
     * age group show empty text when not found, yet both rows are made visible either way.
     */
    private void initSportInfo() {
        String locale = Locale.getDefault().getLanguage();
        TypedArray sportsIds = getResources().obtainTypedArray(R.array.sports_icons);
        Sport sport = dataHelper.getSportById(competition.getIdSport());
        if (sport == null) {
            sport = dataHelper.getSportById(1L);
        }
        Modality modality = dataHelper.getModalitiesById(competition.getModality());
        AgeGroup ageGroup = dataHelper.getCategoryById(competition.getCategory());
        if (sport != null) {
            Drawable iconCompat = VectorDrawableCompat.create(sportsIds.getResources(), sportsIds.getResourceId((int) sport.getId() - 1, 0), null);
            iconCompat.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(),
                    R.color.main_menu_title_color), PorterDuff.Mode.SRC_ATOP);
            sportIcon.setImageDrawable(iconCompat);
            sportName.setText(sport.getLocalizedName(locale));
        }
        sportModality.setText(modality != null ? modality.getLocalizedName(locale) : "");
        sportAgeGroup.setText(ageGroup != null ? ageGroup.getLocalizedName(locale) : "");

        sportModality.setVisibility(View.VISIBLE);
        sportAgeGroup.setVisibility(View.VISIBLE);

        // The typed array must be recycled once its resource ids have been read.
        sportsIds.recycle();
    }

    /**
     * Type values above 4 are halved with integer division before the lookup, so 6 maps to 3 and 5
     * maps to 2; values up to 4 are used unchanged. The icon is taken from type_competitions_icons
     * at position type minus 1.
     */
    private void initTypeCompetitionInfo() {
        TypeCompetition typeCompetition;
        int type = competition.getTypeTournament();
        if (competition.getTypeTournament() > 4) {
            type = competition.getTypeTournament() / 2;
        }

        typeCompetition = dataHelper.getTypeCompetitionById(type);

        TypedArray typeCompetitionIds = getResources().obtainTypedArray(R.array.type_competitions_icons);
        if (typeCompetition != null) {
            typeCompetitionName.setText(typeCompetition.getLocalizedName(Locale.getDefault().getLanguage()));
            Drawable iconCompat = AppCompatResources.getDrawable(parentActivity, typeCompetitionIds.getResourceId(type - 1, 0));
            iconCompat.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(),
                    R.color.main_menu_title_color), PorterDuff.Mode.SRC_ATOP);
            typeCompetitionIcon.setImageDrawable(iconCompat);
            typeCompetitionName.setText(typeCompetition.getLocalizedName(Locale.getDefault().getLanguage()));
        }
        // The consolation row is shown only when its value is exactly 1. The group, knockout,
        // division and max-team rows are shown when their count is above 0. Other values hide a
        // row.
        if (competition.getGroups() > 0) {
            typeCompetitionGroup.setVisibility(View.VISIBLE);
            typeCompetitionGroup.setText(getString(R.string.x_groups, competition.getGroups()));
        } else {
            typeCompetitionGroup.setVisibility(View.GONE);
        }

        if (competition.getRounds() > 0) {
            typeCompetitionKnockout.setVisibility(View.VISIBLE);
            typeCompetitionKnockout.setText(competition.getFormattedRound(getContext(), competition.getRounds()));
        } else {
            typeCompetitionKnockout.setVisibility(View.GONE);
        }

        if (competition.getConsolation() == 1) {
            typeCompetitionConsolation.setVisibility(View.VISIBLE);
            typeCompetitionConsolation.setText(competition.getFormattedConsolation(getContext()));
        } else {
            typeCompetitionConsolation.setVisibility(View.GONE);
        }

        if (competition.getDivisions() > 0) {
            typeCompetitionDivisions.setVisibility(View.VISIBLE);
            typeCompetitionDivisions.setText(getString(R.string.x_divisions, competition.getDivisions()));
        } else {
            typeCompetitionDivisions.setVisibility(View.GONE);
        }

        if (competition.getMaxTeamDivisions() > 0) {
            typeCompetitionMaxTeams.setVisibility(View.VISIBLE);
            typeCompetitionMaxTeams.setText(getString(R.string.x_max_teams, competition.getMaxTeamDivisions()));
        } else {
            typeCompetitionMaxTeams.setVisibility(View.GONE);
        }
        typeCompetitionIds.recycle();

        // The click listeners are attached here, so the sport and type sections only open their
        // step fragments once the competition has been loaded.
        typeCompetitionContainer.setOnClickListener(this);
        sportContainer.setOnClickListener(this);
    }

    /**
     * Every keystroke or date change copies the current view values into the competition. An empty
     * date view leaves the stored date untouched, and non-empty dates are parsed from the medium
     * display format and stored back in the model's string format, so the API call later sends
     * exactly what is on screen.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            competition.setName(nameEditText.getText().toString());
            if (!TextUtils.isEmpty(startingTextView.getText())) {
                Calendar startingCalendar = Utils.stringToMediumCalendarBirth(startingTextView.getText().toString());
                competition.setFromStart(Utils.dateToString(startingCalendar));
            }
            if (!TextUtils.isEmpty(finishingTextView.getText())) {
                Calendar startingCalendar = Utils.stringToMediumCalendarBirth(finishingTextView.getText().toString());
                competition.setToEnd(Utils.dateToString(startingCalendar));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Date views open a picker preset to the date currently shown and close the soft keyboard so
     * it does not cover the dialog. The two containers open the step fragments for the competition
     * type or the sport.
     */
    @Override
    public void onClick(View view) {
        Calendar birthDateCalendar;
        switch (view.getId()) {
            case R.id.competition_starting_text_view:
                birthDateCalendar = Utils.stringToMediumCalendarBirth(startingTextView.getText().toString());
                startingDatePicker.setCalendar(birthDateCalendar);
                startingDatePicker.createDatePicker();
                Utils.hideKeyboard(parentActivity);
                break;
            case R.id.competition_finishing_text_view:
                birthDateCalendar = Utils.stringToMediumCalendarBirth(finishingTextView.getText().toString());
                finishingDatePicker.setCalendar(birthDateCalendar);
                finishingDatePicker.createDatePicker();
                Utils.hideKeyboard(parentActivity);
                break;
            case R.id.type_competition_container:
                selectTypeCompetition();
                break;
            case R.id.sport_container:
                selectSport();
                break;
            default:
                break;
        }
    }

    /**
     * The step fragment is added on top of this one rather than replacing it, and pushed to the
     * back stack, so this fragment and its views survive and Back returns here. It receives this
     * fragment as its callback target.
     */
    private void selectTypeCompetition() {
        AddCompetitionStepThreeFragment stepThreeFragment = AddCompetitionStepThreeFragment.newInstance(competition);
        stepThreeFragment.setInterface(this);
        FragmentTransaction transaction = parentActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, stepThreeFragment, "selectTypeCompetition");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same stacking as selectTypeCompetition, but for the sport step, which also gets the country
     * code.
     */
    private void selectSport() {
        AddCompetitionStepTwoFragment stepTwoFragment = AddCompetitionStepTwoFragment.newInstance(competition, countryCode);
        stepTwoFragment.setInterface(this);
        FragmentTransaction transaction = parentActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, stepTwoFragment, "selectSport");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Called by a step fragment with the changed competition. The whole screen is rebuilt from the
     * new object.
     */
    @Override
    public void onCompetitionUpdated(Competition competition) {
        this.competition = competition;
        initSettings();
    }

    /**
     * Removes the step fragment pushed by selectSport or selectTypeCompetition, revealing this
     * screen again.
     */
    @Override
    public void onGoToNextStep() {
        parentActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Shows a blocking progress dialog, then sends the current competition under the key
     * "competition" inside the authentication map, with the authentication id set to the
     * competition id. The request runs on a new thread, and results are delivered on the main
     * thread.
     */
    private void saveSettings() {
        Utils.hideKeyboard(parentActivity);
        ProgressDialog dialog = new ProgressDialog(getContext(), R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("competition", competition);
        Flowable<Status> call = apiInterface.updateCompetition(authenticationObject.getAuthenticationMap(map));

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests an unbounded number of items so that the Status reply is
                        // delivered without further demand.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the fragment is detached its views and resources are gone, so the
                        // result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        Utils.showSnackBarFeedback(getView(), getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {
                    }

                    // The first Status received is treated as success whatever its contents: the
                    // host activity returns RESULT_OK with an empty intent and closes.
                    @Override
                    public void onNext(Status status) {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        Intent intent = new Intent();
                        parentActivity.setResult(Activity.RESULT_OK, intent);
                        parentActivity.finish();
                    }
                });
    }
}
