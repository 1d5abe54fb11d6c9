/*
 * Score entry screen for one match: it shows both teams' crests and names, score pickers, either
 * per-set score lists or penalty pickers, and a status spinner, then sends the edited values to
 * the server. onCreate fetches the event bus and API service, and the match and battle flag are
 * read from the arguments later, in onViewCreated. On confirm, updateScore copies every picker,
 * set list and spinner value into the match, and getRequestMap turns it into an authenticated
 * request map. A successful reply is stored through dataHelper and announced on the bus, as is
 * closing the screen.
 */
package com.obvodor.footballtracker.ui.matches;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.MatchSetsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Set;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class MatchAddScoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are package-private because the ButterKnife binding class in this package
     * assigns them directly.
     */
    @BindView(R.id.add_scorer_container) View mainContainer;
    @BindView(R.id.progress_bar_container) View progressBarContainer;
    @BindView(R.id.close_button) ImageView closeButton;
    @BindView(R.id.confirm_button) TextView confirmButton;
    @BindView(R.id.home_team_name_text_view) TextView homeName;
    @BindView(R.id.away_team_name_text_view) TextView awayName;
    @BindView(R.id.penalty_container) View penaltyContainer;
    @BindView(R.id.home_crest_container) View homeCrestContainer;
    @BindView(R.id.away_crest_container) View awayCrestContainer;
    @BindView(R.id.home_score) NumberPicker homeScore;
    @BindView(R.id.away_score) NumberPicker awayScore;
    @BindView(R.id.home_penalty) NumberPicker homePenalty;
    @BindView(R.id.away_penalty) NumberPicker awayPenalty;
    @BindView(R.id.sets_edit_container) View setsEditContainer;
    @BindView(R.id.home_sets_recycler_view) RecyclerView homeSetsRecyclerView;
    @BindView(R.id.away_sets_recycler_view) RecyclerView awaySetsRecyclerView;
    @BindView(R.id.match_status_spinner) Spinner matchStatusSpinner;
    private Match match;
    private Bus bus;
    private ApiInterface apiService;
    private boolean isBattle;

    public static MatchAddScoreFragment newInstance(Match match, boolean isBattle) {
        MatchAddScoreFragment fragment = new MatchAddScoreFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        args.putBoolean("com.obvodor.footballtracker.BATTLE", isBattle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus = FootballTrackerApplication.getBus();
        apiService =  ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onClick acts on no id of this container, so its clicks do nothing, but attaching a
        // listener makes it clickable, so taps are consumed here instead of reaching views behind
        // the panel.
        mainContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        if (getArguments() != null) {
            match = getArguments().getParcelable("com.obvodor.footballtracker.MATCH");
            isBattle = getArguments().getBoolean("com.obvodor.footballtracker.BATTLE", false);
        }
        // With no match, the crests, names and pickers stay unfilled, though the click listeners
        // above are already attached.
        if (match == null)
            return;
        setCrest(homeCrestContainer, match.getCrestHome(), match.getTeamName());
        setCrest(awayCrestContainer, match.getCrestAway(), match.getOpponent());
        homeName.setText(match.getTeamName());
        awayName.setText(match.getOpponent());
        setNumberPicker(homeScore);
        setNumberPicker(awayScore);
        // The range has to be set first: a NumberPicker clamps setValue into its current range,
        // which starts at 0 to 0, so a score of 3 set before setNumberPicker would become 0.
        homeScore.setValue(match.getScoreLocal());
        awayScore.setValue(match.getScoreVisitant());
        if (isBattle) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
            // An anchor of 0 clears the left-of rule and a value of 1 switches horizontal
            // centering on, so the confirm button ends up centered.
            rlp.addRule(RelativeLayout.LEFT_OF, 0);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        }
        // Sets and penalties exclude each other: a match with any sets gets the per-set editors,
        // and only a set-less match with a round above 0 shows the penalty pickers.
        if (!match.getSets().isEmpty()) {
            setsEditContainer.setVisibility(View.VISIBLE);
            initSets(homeSetsRecyclerView, true);
            initSets(awaySetsRecyclerView, false);
        } else if (match.getRound() > 0 ) {
            penaltyContainer.setVisibility(View.VISIBLE);
            setNumberPicker(homePenalty);
            setNumberPicker(awayPenalty);
            homePenalty.setValue(match.getPenaltyHome());
            awayPenalty.setValue(match.getPenaltyAway());
        }
        initStatus();
    }

    /**
     * Scores run from 0 to 999 with wrapping off, so scrolling up past 999 stops instead of
     * jumping back to 0.
     */
    private void setNumberPicker(NumberPicker picker) {
        picker.setMinValue(0);
        picker.setMaxValue(999);
        picker.setWrapSelectorWheel(false);
    }

    private void setCrest(View container, String urlCrest, String teamName) {
        ImageView crestView = container.findViewById(R.id.crest_image_view);
        TextView crestFakeView = container.findViewById(R.id.crest_default);
        // The text fallback is made visible before any load, and for a null or empty URL no image
        // is requested at all, so the fallback stays in place.
        crestFakeView.setVisibility(View.VISIBLE);
        Utils.initDefaultCrest(crestFakeView, teamName, true);
        if (!TextUtils.isEmpty(urlCrest)) {
            Utils.loadImage(parentActivity, urlCrest, crestView, -1, crestFakeView);
        }
    }

    private void initStatus() {
        matchStatusSpinner.getBackground().setColorFilter(ContextCompat.getColor(parentActivity, R.color.white), PorterDuff.Mode.SRC_ATOP);
        // match_status holds the labels and match_status_id holds the ids at the same positions;
        // the spinner works in positions, and getSpinnerStatusPosition and
        // getMatchStatusFromSpinner convert between the two.
        String[] status = getResources().getStringArray(R.array.match_status);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(parentActivity, R.layout.match_spinner_item_text, status);
        dataAdapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        matchStatusSpinner.setAdapter(dataAdapter);
        int defaultStatusId = 1;
        int idStatus = getSpinnerStatusPosition(match.getStatusMatch());
        // Position 0 comes back both for the first entry and for an id that is missing, so both
        // cases select the position of id 1. For example, an unknown status 9 gives 0, and the
        // spinner then moves to wherever 1 sits in match_status_id.
        if (idStatus == 0) {
            match.setStatusMatch(idStatus);
            // The selection is posted to the view's message queue, so it is applied only after
            // this method has finished setting up the adapter.
            matchStatusSpinner.post(new Runnable() {
                @Override
                public void run() {
                    matchStatusSpinner.setSelection(getSpinnerStatusPosition(defaultStatusId));
                }
            });
        } else {
            matchStatusSpinner.post(new Runnable() {
                @Override
                public void run() {
                    matchStatusSpinner.setSelection(idStatus);
                }
            });
        }
        dataAdapter.notifyDataSetChanged();
    }

    private void initSets(RecyclerView recyclerView, boolean isLocal) {
        recyclerView.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
        // Both adapters share match.getSets(); only the isLocal flag differs between the home and
        // away lists.
        recyclerView.setAdapter(new MatchSetsAdapter(getContext(), match.getSets(), isLocal));
    }

    @Override
    public int getIdView() {
        return R.layout.add_score;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            // Closing sends no request; it only posts an OpenMatchAdminSectionEvent with -1 on the
            // bus.
            bus.post(new OpenMatchAdminSectionEvent(-1));
        } else if (id == R.id.confirm_button) {
            updateScore();
        }
    }

    private HashMap<String, Object> getRequestMap(Match match) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The authentication object carries the match id, and getAuthenticationMap combines it
        // with the score fields below into the map that updateScore sends.
        authenticationObject.setId(match.get_id());
        HashMap<String, Object> params = new HashMap<>();
        params.put("scoreLocal", match.getScoreLocal());
        params.put("scoreVisitant", match.getScoreVisitant());
        params.put("penaltyHome", match.getPenaltyHome());
        params.put("penaltyAway", match.getPenaltyAway());
        // The sets entry is left out for a match with no sets, while both penalty values are
        // always sent.
        if (!match.getSets().isEmpty()) {
            params.put("sets", match.getSets());
        }
        params.put("statusMatch", match.getStatusMatch());
        return authenticationObject.getAuthenticationMap(params);
    }

    private int getMatchStatusFromSpinner() {
        int[] status = getResources().getIntArray(R.array.match_status_id);
        // This indexes the id array by spinner position, so position 2 yields the third id in
        // match_status_id.
        return status[matchStatusSpinner.getSelectedItemPosition()];
    }

    private int getSpinnerStatusPosition(int idStatus) {
        // Fragment.getResources needs an attached context and throws otherwise, so a detached
        // fragment gets position 0 without the lookup.
        if (isAdded()) {
            int[] status = getResources().getIntArray(R.array.match_status_id);
            for (int i = 0; i < status.length; i++) {
                if (idStatus == status[i]) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void updateScore() {
        progressBarContainer.setVisibility(View.VISIBLE);
        match.setScoreLocal(homeScore.getValue());
        match.setScoreVisitant(awayScore.getValue());
        match.setPenaltyHome(homePenalty.getValue());
        match.setPenaltyAway(awayPenalty.getValue());
        match.setStatusMatch(getMatchStatusFromSpinner());
        // Each set's scores are taken from the adapters' maps keyed by set number, so a set
        // numbered 2 gets the entries stored under key 2 in both the home and away maps.
        if (!match.getSets().isEmpty()) {
            HashMap<Integer, Integer> homeSets = ((MatchSetsAdapter) homeSetsRecyclerView.getAdapter()).getSetsScores();
            HashMap<Integer, Integer> awaySets = ((MatchSetsAdapter) awaySetsRecyclerView.getAdapter()).getSetsScores();
            for (Set set : match.getSets()) {
                set.setScoreHome(homeSets.get(set.getNumSet()));
                set.setScoreAway(awaySets.get(set.getNumSet()));
            }
        }
        apiService =  ApiClient.getClient().create(ApiInterface.class);
        // The call is subscribed on a new thread and its results are delivered on the main thread,
        // so the callbacks below can touch views.
        apiService.updateScore(getRequestMap(match)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {
                // The reply can arrive after the fragment was detached; isAdded guards the Toast,
                // getString and view access, which all need an attached fragment.
                if (isAdded()) {
                    Toast.makeText(parentActivity, getString(R.string.error_updating_score), Toast.LENGTH_LONG).show();
                    progressBarContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Status status) {
                if (isAdded()) {
                    // Only a 200 status marks the match played, saves it through dataHelper and
                    // posts the next section: 15 when result is 100, and 7 otherwise. Any other
                    // status just hides the progress bar and shows no message.
                    if (status.status == 200) {
                        match.setPlayed(true);
                        dataHelper.updateMatch(match);
                        if (status.result == 100) {
                            bus.post(new OpenMatchAdminSectionEvent(15));
                        } else {
                            bus.post(new OpenMatchAdminSectionEvent(7));
                        }
                    }
                    progressBarContainer.setVisibility(View.GONE);
                }
            }
        });
    }

}
