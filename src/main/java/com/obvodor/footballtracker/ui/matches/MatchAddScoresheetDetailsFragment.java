/*
 * Lets the user view and edit the officials and match-report details of one match, then sends them
 * to the server. The Match arrives through the fragment arguments, and initSportFields fills one
 * of two field groups from it and hides the other. That visibility later decides which fields
 * updateDetails reads into the request. A 200 status posts an OpenMatchAdminSectionEvent on the
 * shared Otto bus, and the close button posts one with -1. A progress overlay covers the form
 * while the request is running.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class MatchAddScoresheetDetailsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MatchAddScoresheetDetailsFragment.class.getSimpleName();

    @BindView(R.id.progress_bar_container)
    View progressBarContainer;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.add_scorer_container)
    View mainContainer;
    @BindView(R.id.summary_container)
    View summaryContainer;
    @BindView(R.id.details_football)
    View detailsFootball;
    @BindView(R.id.details_basket)
    View detailsBasket;
    @BindView(R.id.referee_edit_text)
    EditText refereeEditText;
    @BindView(R.id.second_referee_edit_text)
    EditText secondRefereeEditText;
    @BindView(R.id.table_judge_edit_text)
    EditText tableJudgeEditText;
    @BindView(R.id.table_judge_assistant_edit_text)
    EditText tableJudgeAssistantEditText;
    @BindView(R.id.timekeeper_edit_text)
    EditText timekeepertEditText;
    @BindView(R.id.seconds_operator_edit_text)
    EditText secondsOperatorEditText;
    @BindView(R.id.referee_football_edit_text)
    EditText refereeFootballEditText;
    @BindView(R.id.second_referee_football_edit_text)
    EditText secondRefereeFootballEditText;
    @BindView(R.id.third_referee_football_edit_text)
    EditText thirdRefereeFootballEditText;
    @BindView(R.id.fourth_referee_football_edit_text)
    EditText fourthRefereeFootballEditText;
    @BindView(R.id.pitch_state_edit_text)
    EditText pitchStateEditText;
    @BindView(R.id.viewers_incidents_edit_text)
    EditText viewersIncidentsEditText;
    @BindView(R.id.incidents_edit_text)
    EditText incidentsEditText;
    @BindView(R.id.ball_edit_text)
    EditText ballEditText;

    /**
     * Read from the arguments in onViewCreated and null before that; initSportFields and
     * updateDetails dereference it without a check, so they run only once it is set.
     */
    private Match match;

    /**
     * Shared application bus, used here only to post navigation events; this fragment is
     * registered on it only between onResume and onPause.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    /**
     * The match is stored under the same key that onViewCreated reads back, so the two strings
     * must stay identical.
     */
    public static MatchAddScoresheetDetailsFragment newInstance(Match match) {
        MatchAddScoresheetDetailsFragment fragment = new MatchAddScoresheetDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.MATCH", match);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration and unregistration sit in matching lifecycle callbacks, so each register is
        // followed by exactly one unregister.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public int getIdView() {
        return R.layout.add_scoresheet_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached before the null check on match; mainContainer has no case in
        // onClick, so a tap on it is taken and does nothing else.
        summaryContainer.setOnClickListener(this);
        mainContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // With no match the fields stay empty and neither sport group is hidden.
        match = getArguments().getParcelable("com.obvodor.footballtracker.MATCH");
        if (match == null) {
            return;
        }
        initSportFields();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.summary_container:
                // Re-running initSportFields rewrites every field of the current sport from match,
                // which replaces any unsaved typing, and moves focus and the keyboard back to the
                // first referee field.
                initSportFields();
                break;
            case R.id.close_button:
                // Posted straight away, with nothing sent to the server, so edits are dropped.
                bus.post(new OpenMatchAdminSectionEvent(-1));
                break;
            case R.id.confirm_button:
                updateDetails();
                break;
        }
    }

    private void initSportFields() {
        // Sport id 2 selects the basket fields and any other id, for example 1, selects the
        // football fields; only the other group is hidden and neither is made visible here, so
        // both start visible in the layout.
        if (match.getIdSport() == 2) { //basket
            detailsFootball.setVisibility(View.GONE);
            refereeEditText.setText(match.getReferee());
            secondRefereeEditText.setText(match.getSecondJudge());
            tableJudgeEditText.setText(match.getTableJudge());
            tableJudgeAssistantEditText.setText(match.getTableJudgeAssistant());
            timekeepertEditText.setText(match.getTimekeeper());
            secondsOperatorEditText.setText(match.getSecondsOperator());
            setFocusOnSummary(refereeEditText);
        } else { //football
            detailsBasket.setVisibility(View.GONE);
            refereeFootballEditText.setText(match.getReferee());
            secondRefereeFootballEditText.setText(match.getAssistantReferee1());
            thirdRefereeFootballEditText.setText(match.getAssistantReferee2());
            fourthRefereeFootballEditText.setText(match.getFourthOfficial());
            pitchStateEditText.setText(match.getPitchState());
            viewersIncidentsEditText.setText(match.getViewersIncidents());
            incidentsEditText.setText(match.getIncidents());
            ballEditText.setText(match.getBall());
            setFocusOnSummary(refereeFootballEditText);
        }
    }

    private void setFocusOnSummary(EditText editText) {
        editText.requestFocus();
        // parentActivity comes from BaseFragment; SHOW_IMPLICIT asks for the keyboard only as a
        // hint, so the system may not show it.
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = api.getAuthenticationObject();
        jsonObject.put("_id", match.get_id());
        jsonObject.put("comments", match.getComments());
        return jsonObject;
    }

    public void updateDetails() {
        // Shown before the request and hidden again in onComplete or onError.
        progressBarContainer.setVisibility(View.VISIBLE);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The auth object carries the match id, and getAuthenticationMap merges it with the
        // parameters built below.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(match.get_id());

        HashMap<String, Object> paramsHashMap = new HashMap<>();
        // Group choice follows detailsFootball's visibility as set by initSportFields: GONE means
        // the basket fields are in use.
        EditText activeEditText = detailsFootball.getVisibility() == View.GONE
                ? refereeEditText : refereeFootballEditText;
        paramsHashMap.put("referee", activeEditText.getText().toString());
        // Each branch puts "referee" again from the same field that activeEditText picked, and a
        // HashMap keeps only the last value per key, so one referee value is sent. For example,
        // football sends eight keys and basket sends six.
        if (detailsFootball.getVisibility() == View.VISIBLE) {
            paramsHashMap.put("referee", refereeFootballEditText.getText().toString());
            paramsHashMap.put("assistantReferee1", secondRefereeFootballEditText.getText().toString());
            paramsHashMap.put("assistantReferee2", thirdRefereeFootballEditText.getText().toString());
            paramsHashMap.put("fourthOfficial", fourthRefereeFootballEditText.getText().toString());
            paramsHashMap.put("pitchState", pitchStateEditText.getText().toString());
            paramsHashMap.put("viewersIncidents", viewersIncidentsEditText.getText().toString());
            paramsHashMap.put("incidents", incidentsEditText.getText().toString());
            paramsHashMap.put("ball", ballEditText.getText().toString());
        } else {
            paramsHashMap.put("referee", refereeEditText.getText().toString());
            paramsHashMap.put("tableJudge", tableJudgeEditText.getText().toString());
            paramsHashMap.put("tableJudgeAssistant", tableJudgeAssistantEditText.getText().toString());
            paramsHashMap.put("timekeeper", timekeepertEditText.getText().toString());
            paramsHashMap.put("secondsOperator", secondsOperatorEditText.getText().toString());
            paramsHashMap.put("secondJudge", secondRefereeEditText.getText().toString());
        }

        // subscribeOn runs the network call on a new thread; observeOn delivers the callbacks on
        // the main thread, where the views below may be changed.
        apiService.updateMatchDetails(authenticationObject.getAuthenticationMap(paramsHashMap)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Asks for unbounded items; without a request, onNext would never be delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                // A non-200 status shows a snackbar and leaves the form open; the overlay is still
                // hidden by onComplete.
                if (status.status == 200) {
                    bus.post(new OpenMatchAdminSectionEvent(24));
                } else {
                    Utils.showSnackBarFeedback(MatchAddScoresheetDetailsFragment.this, R.string.error_generic);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a failed call the overlay is hidden and a generic error snackbar is shown;
                // the stream then ends without onComplete.
                progressBarContainer.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(MatchAddScoresheetDetailsFragment.this, R.string.error_generic);
            }

            @Override
            public void onComplete() {
                // The overlay is hidden here and in onError. onError ends the stream without
                // calling onComplete.
                progressBarContainer.setVisibility(View.GONE);
            }
        });
    }
}
