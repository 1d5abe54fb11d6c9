/*
 * Runs a live match screen on Android: it shows the assigned match, counts down while both teams
 * confirm presence, and then lets the user score each set from 0 to 10 points and confirm it.
 * Confirmed results are sent to the server, whose reply is the next match to show. When there is
 * no match, the screen polls the server for one every 15 seconds. The methods share state through
 * match, currentSet, currentSeconds, the handler's once-per-second runnable and the polling
 * disposable. The visibility of the presence buttons and score views also serves as the teams'
 * ready flags, which updateTime, setMatchScore and onSaveInstanceState read.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Set;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class LiveMatchActivity extends BaseCompatActivity implements View.OnClickListener {

    private static final String TAG = LiveMatchActivity.class.getSimpleName();

    @BindView(R.id.home_presence_button)
    TextView homePresenceButton;

    @BindView(R.id.away_presence_button)
    TextView awayPresenceButton;

    @BindView(R.id.home_team_score_text_view)
    TextView homeScoreTextView;

    @BindView(R.id.away_team_score_text_view)
    TextView awayScoreTextView;

    @BindView(R.id.home_decrease)
    TextView homeDecreaseButton;

    @BindView(R.id.home_increase)
    TextView homeIncreaseButton;

    @BindView(R.id.away_decrease)
    TextView awayDecreaseButton;

    @BindView(R.id.away_increase)
    TextView awayIncreaseButton;

    @BindView(R.id.confirm_button)
    TextView confirmButton;

    @BindView(R.id.stopwatch_seconds_text_view)
    TextView secondsTextView;

    @BindView(R.id.stopwatch_minutes_text_view)
    TextView minutesTextView;

    @BindView(R.id.match_status_text_view)
    TextView statusTextView;

    @BindView(R.id.home_team_name_text_view)
    TextView homeTeamTextView;

    @BindView(R.id.away_team_name_text_view)
    TextView awayTeamTextView;

    @BindView(R.id.place_info_text_view)
    TextView placeInfoTextView;

    @BindView(R.id.home_buttons_container)
    View homeButtonsContainer;

    @BindView(R.id.away_buttons_container)
    View awayButtonsContainer;

    @BindView(R.id.stopwatch_container)
    View stopWatchContainer;

    @BindView(R.id.sets_container)
    View setsContainer;

    @BindView(R.id.home_sets_container)
    LinearLayout homeSetsContainer;

    @BindView(R.id.away_sets_container)
    LinearLayout awaySetsContainer;

    @BindView(R.id.live_match_container)
    View liveMatchContainer;

    @BindView(R.id.live_match_waiting)
    TextView waitingMessage;

    @BindView(R.id.progress_bar_container)
    View progressBarContainer;

    /**
     * Replaced whenever the server returns a next match with a positive id, in updateMatch or
     * waitingNextMatch.
     */
    private Match match;
    private Competition competition;
    /**
     * Index into match.getSets() of the next set to record; initSets recomputes it as the count of
     * finished sets.
     */
    private int currentSet;
    /**
     * Countdown value in seconds, decremented once per tick by updateTime; ticking stops once it
     * stays negative.
     */
    private int currentSeconds;
    /**
     * The polling subscription; it is disposed before a new poll starts, when a match is shown,
     * and in onDestroy, so at most one interval is active.
     */
    private Disposable disposable;

    private Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // The tick loop ends here when updateTime lets the count drop below zero without
            // restarting a break countdown.
            if (currentSeconds >= 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        // Saved state, when present, overrides these intent extras, so a recreated screen keeps
        // the scores written in onSaveInstanceState.
        match = getIntent().getParcelableExtra("com.obvodor.footballtracker.MATCH");
        competition = getIntent().getParcelableExtra("com.obvodor.footballtracker.COMPETITION");

        if (savedInstanceState != null) {
            match = savedInstanceState.getParcelable("com.obvodor.footballtracker.MATCH");
            competition = savedInstanceState.getParcelable("com.obvodor.footballtracker.COMPETITION");
        }

        if (match != null) {
            initFields();
        } else {
            // A zero initial delay makes the first request for a next match go out at once.
            requestNextMatchesPeriodically(0);
        }

        if (savedInstanceState != null) {
            // The saved score-view visibilities stand for each team's confirmed presence, so the
            // presence buttons are hidden again to match.
            if (savedInstanceState.getInt("homeVisibility") == View.VISIBLE) {
                homePresenceButton.setVisibility(View.INVISIBLE);
                homeScoreTextView.setVisibility(View.VISIBLE);
            }

            if (savedInstanceState.getInt("awayVisibility") == View.VISIBLE) {
                awayPresenceButton.setVisibility(View.INVISIBLE);
                awayScoreTextView.setVisibility(View.VISIBLE);
            }

            if (savedInstanceState.getInt("homeVisibility") == View.VISIBLE
                    && savedInstanceState.getInt("awayVisibility") == View.VISIBLE) {
                homeButtonsContainer.setVisibility(View.VISIBLE);
                awayButtonsContainer.setVisibility(View.VISIBLE);
                stopWatchContainer.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);

                // initFields has already posted the countdown; both teams were present, so the
                // countdown is stopped as startMatch would.
                handler.removeCallbacks(runnable);

                initSets();

                // The restored set score comes from the match fields that onSaveInstanceState
                // overwrote with the on-screen points. Confirm is enabled only when exactly one
                // side has 10, e.g. 10-7 enables it, while 10-10 and 9-8 do not.
                confirmButton.setEnabled((match.getScoreLocal() == 10
                        && match.getScoreVisitant() != 10)
                        || (match.getScoreLocal() != 10
                        && match.getScoreVisitant() == 10));
            }
        }
    }

    /**
     * Fills the header and team views for match and starts the presence countdown; the round text
     * reads competition in both branches.
     */
    private void initFields() {

        String place = match.getCompetitionName();
        String round;
        // A round below 1 is treated as a matchday, prefixed with the formatted group when the
        // competition has more than one group; otherwise the round is formatted by Utils.
        if (match.getRound() < 1) {
            if (competition.getGroups() > 1) {
                round = match.getFormattedGroup(this, competition.getGroupFormat(), match.getDivisionName())
                        + " - " + getString(R.string.matchday_n, match.getMatchDay());
            } else {
                round = getString(R.string.matchday_n, match.getMatchDay());
            }
        } else {
            round = Utils.getRoundFormatted(this, competition, match.getRound(), match.getDivisionName(), match.getDivisionRound());
        }

        // Place text is the competition name plus optional round and venue lines joined by
        // newlines, so empty parts add no blank line.
        if (!TextUtils.isEmpty(round)) {
            place += "\n" + round;
        }

        if (!TextUtils.isEmpty(match.getPlace())) {
            place += "\n" + match.getPlace();
        }

        placeInfoTextView.setText(place);

        homeTeamTextView.setText(match.getTeamName());
        awayTeamTextView.setText(match.getOpponent());
        homeScoreTextView.setText(String.valueOf(match.getScoreLocal()));
        awayScoreTextView.setText(String.valueOf(match.getScoreVisitant()));

        // Shows the number of sets with a fixed target of 10 points.
        statusTextView.setText(getString(R.string.match_game_info, match.getNumSets(), 10));

        homePresenceButton.setOnClickListener(this);
        awayPresenceButton.setOnClickListener(this);
        homeIncreaseButton.setOnClickListener(this);
        awayIncreaseButton.setOnClickListener(this);
        homeDecreaseButton.setOnClickListener(this);
        awayDecreaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Stays disabled until a score change brings exactly one side to 10.
        confirmButton.setEnabled(false);

        currentSeconds = match.getCurrentSecs();
        // The first tick runs at once and decrements first, so a current value of 300 seconds
        // first shows as 04:59.
        handler.post(runnable);
    }

    /**
     * Rebuilds one cell per set for each side and counts finished sets into currentSet; e.g. sets
     * 10-4, 7-10, 0-0 give currentSet 2.
     */
    private void initSets() {
        currentSet = 0;
        homeSetsContainer.removeAllViews();
        awaySetsContainer.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (Set set : match.getSets()) {
            View setCell = inflater.inflate(R.layout.set_cell, homeSetsContainer, false);
            TextView setTextView = setCell.findViewById(R.id.set_cell_text_view);
            setTextView.setText(String.valueOf(set.getScoreHome()));
            homeSetsContainer.addView(setCell);

            setCell = inflater.inflate(R.layout.set_cell, awaySetsContainer, false);
            setTextView = setCell.findViewById(R.id.set_cell_text_view);
            setTextView.setText(String.valueOf(set.getScoreAway()));
            awaySetsContainer.addView(setCell);
            // a set counts as finished once one side reached 10 points or it was marked as not played (-1)
            if (set.getScoreHome() == 10 || set.getScoreAway() == 10
                    || set.getScoreHome() == -1 || set.getScoreAway() == -1) {
                currentSet++;
            }
        }
        setsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Both score texts are always written from integers or "0", so they parse as integers.
        int scoreHome = Integer.parseInt(homeScoreTextView.getText().toString());
        int scoreAway = Integer.parseInt(awayScoreTextView.getText().toString());

        switch (view.getId()) {
            case R.id.home_presence_button:
                // Reports the home team as present; the button is hidden whatever the server
                // replies, and play starts once the other button is also hidden.
                setTeamReady(match.getIdTeam());
                homePresenceButton.setVisibility(View.INVISIBLE);
                homeScoreTextView.setVisibility(View.VISIBLE);
                if (awayPresenceButton.getVisibility() == View.INVISIBLE) {
                    startMatch();
                }
                // Returning here skips the score refresh below, which is only for point changes.
                return;
            case R.id.away_presence_button:
                setTeamReady(match.getOpponentId());
                awayPresenceButton.setVisibility(View.INVISIBLE);
                awayScoreTextView.setVisibility(View.VISIBLE);
                if (homePresenceButton.getVisibility() == View.INVISIBLE) {
                    startMatch();
                }
                return;
            case R.id.home_decrease:
                // Points are clamped to the range 0 to 10 for each side.
                if (scoreHome > 0) {
                    scoreHome--;
                }
                break;
            case R.id.home_increase:
                if (scoreHome < 10) {
                    scoreHome++;
                }
                break;
            case R.id.away_decrease:
                if (scoreAway > 0) {
                    scoreAway--;
                }
                break;
            case R.id.away_increase:
                if (scoreAway < 10) {
                    scoreAway++;
                }
                break;
            case R.id.confirm_button:
                endMatch();
                return;
        }

        homeScoreTextView.setText(String.valueOf(scoreHome));
        awayScoreTextView.setText(String.valueOf(scoreAway));
        // Same rule as on restore: exactly one side at 10 points.
        confirmButton.setEnabled((scoreHome == 10 && scoreAway != 10)
                || (scoreHome != 10 && scoreAway == 10));
    }

    /**
     * Switches to the scoring layout and stops the presence countdown; set cells appear only for
     * matches with sets.
     */
    private void startMatch() {
        homeButtonsContainer.setVisibility(View.VISIBLE);
        awayButtonsContainer.setVisibility(View.VISIBLE);
        stopWatchContainer.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable);

        if (match.getNumSets() > 0) {
            initSets();
        }
    }

    private void endMatch() {
        if (match.getNumSets() > 0) {
            // Requires currentSet to be a valid index into the set list.
            Set setResult = match.getSets().get(currentSet);
            setResult.setScoreHome(Integer.parseInt(homeScoreTextView.getText().toString()));
            setResult.setScoreAway(Integer.parseInt(awayScoreTextView.getText().toString()));

            homeScoreTextView.setText("0");
            awayScoreTextView.setText("0");
            confirmButton.setEnabled(false);
            // After the reset, initSets counts the set just stored as finished, so currentSet
            // advances by one.
            initSets();

            // Waits for the next set unless every set is recorded, or the round is 1 or higher and
            // one side holds a majority. With 3 sets in round 2 and home winning the first two,
            // currentSet is 2 but hasBestTeamWon is true, so the match is sent.
            if (currentSet != match.getNumSets() && (match.getRound() < 1 || !hasBestTeamWon())) {
                return;
            }
        }
        updateMatch();
    }

    /**
     * Counts sets won per side over all sets; equal scores, including -1/-1, count for nobody.
     */
    private boolean hasBestTeamWon() {
        if (currentSet == 0) return false;

        int homeSetsWon = 0;
        int awaySetsWon = 0;

        for (Set set : match.getSets()) {
            if (set.getScoreHome() > set.getScoreAway()) {
                homeSetsWon++;
            } else if (set.getScoreHome() < set.getScoreAway()) {
                awaySetsWon++;
            }
        }

        // Majority of the configured sets: 3 sets need 2 wins, 5 need 3, 4 need 3. The check uses
        // equality, so it holds exactly at that count.
        int setsToWin = match.getNumSets() / 2 + 1;
        return (homeSetsWon == setsToWin || awaySetsWon == setsToWin);
    }

    /**
     * Turns the set list into a match score of sets won per side and marks the match as played.
     */
    private void setMatchScore() {
        int scoreHome = 0;
        int scoreAway = 0;

        for (Set set : match.getSets()) {
            if (set.getScoreHome() > set.getScoreAway()) {
                scoreHome++;
            } else if (set.getScoreHome() < set.getScoreAway()) {
                scoreAway++;
            }
        }

        match.setScoreLocal(scoreHome);
        match.setScoreVisitant(scoreAway);
        match.setPlayed(true);

        // status 8 when a team never showed up, 1 otherwise
        if (homePresenceButton.getVisibility() == View.VISIBLE
                || awayPresenceButton.getVisibility() == View.VISIBLE) {
            match.setStatusMatch(8);
        } else {
            match.setStatusMatch(1);
        }
    }

    /**
     * Sends the final result; the server's reply is the next match to run, which replaces match,
     * or, when it is absent or has a non-positive id, a 15 second wait before polling.
     */
    private void updateMatch() {
        setMatchScore();

        progressBarContainer.setVisibility(View.VISIBLE);

        // The request runs on a new thread, and callbacks are delivered on the main thread, where
        // they touch views.
        apiService.updateLiveMatch(getRequestMap(match))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Match>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Unbounded demand, so every emitted item is delivered without further
                        // requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(liveMatchContainer, getString(R.string.error_generic));
                        progressBarContainer.setVisibility(View.GONE);
                        waitingMessage.setVisibility(View.VISIBLE);
                        liveMatchContainer.setVisibility(View.GONE);

                        // After a failed upload the screen falls back to waiting and polls for a
                        // next match after 15 seconds.
                        requestNextMatchesPeriodically(15);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Match match) {
                        if (match != null && match.get_id() > 0) {
                            LiveMatchActivity.this.match = match;
                            showNextMatch();
                        } else {
                            requestNextMatchesPeriodically(15);
                        }
                        progressBarContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows the waiting message and restarts polling: the first waitingNextMatch call comes after
     * timeInSeconds, then one every 15 seconds.
     */
    private void requestNextMatchesPeriodically(int timeInSeconds) {
        waitingMessage.setVisibility(View.VISIBLE);
        liveMatchContainer.setVisibility(View.GONE);
        if (disposable != null) disposable.dispose();
        // Observable.interval ticks on RxJava's computation scheduler; waitingNextMatch moves the
        // request and its callbacks onto other threads.
        disposable = Observable.interval(timeInSeconds, 15, TimeUnit.SECONDS)
                .subscribe(i -> waitingNextMatch());
    }

    /**
     * Tells the server that the team idTeam is present for the current match; a failure or a
     * status other than 200 only shows a snackbar and is not retried.
     */
    private void setTeamReady(long idTeam) {
        AuthenticationObject auth = api.getAuthentication();
        auth.setId(match.get_id());

        HashMap<String, Object> results = new HashMap<>();
        results.put("id_team", idTeam);
        HashMap<String, Object> requestMap = auth.getAuthenticationMap(results);

        apiService.setTeamReady(requestMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(liveMatchContainer, getString(R.string.error_generic));
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.status != 200) {
                            Utils.showSnackBarFeedback(liveMatchContainer, getString(R.string.error_generic));
                        }
                    }
                });
    }

    /**
     * One poll for the next match, with only the device uid in the request. A failure leaves the
     * interval running, so polling continues.
     */
    private void waitingNextMatch() {
        apiService.getNextMatch(getRequestMap(null))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Match>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(liveMatchContainer, getString(R.string.error_generic));
                        progressBarContainer.setVisibility(View.GONE);
                        waitingMessage.setVisibility(View.VISIBLE);
                        liveMatchContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Match match) {
                        if (match != null && match.get_id() > 0) {
                            LiveMatchActivity.this.match = match;
                            // showNextMatch disposes the interval, so polling stops once a match
                            // arrives.
                            showNextMatch();
                        }
                    }
                });
    }

    /**
     * Builds the authenticated request body. With a match it carries the match id, both scores,
     * the sets (only when there are any) and the status. Without one it carries only the uid.
     */
    private HashMap<String, Object> getRequestMap(Match match) {
        AuthenticationObject auth = api.getAuthentication();

        HashMap<String, Object> results = new HashMap<>();

        if(match != null) {
            auth.setId(match.get_id());

            results.put("scoreLocal", match.getScoreLocal());
            results.put("scoreVisitant", match.getScoreVisitant());

            if (!match.getSets().isEmpty()) {
                results.put("sets", match.getSets());
            }

            results.put("statusMatch", match.getStatusMatch());
        }

        results.put("uid", FootballTrackerApplication.getDeviceId_2());

        return auth.getAuthenticationMap(results);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_match_layout;
    }

    /**
     * Does nothing and does not call super, so the back key never leaves this screen.
     */
    @Override
    public void onBackPressed() {
        // disable
    }

    /**
     * One countdown tick. When the count drops below zero, any remaining set is settled
     * automatically: if neither team confirmed, it is stored as -1/-1; otherwise each present side
     * gets 10. Then the next countdown starts or the result is sent.
     */
    public void updateTime() {
        currentSeconds--;

        if (currentSeconds < 0) {
            // run() posts itself again after updateTime returns while currentSeconds is not
            // negative, so removing the callback here does not stop the restarted break countdown.
            handler.removeCallbacks(runnable);

            if (match.getNumSets() > 0 && currentSet < match.getNumSets()) {
                Set setResult = match.getSets().get(currentSet);
                if (homePresenceButton.getVisibility() == View.VISIBLE
                        && awayPresenceButton.getVisibility() == View.VISIBLE) {
                    setResult.setScoreHome(-1);
                    setResult.setScoreAway(-1);
                } else {
                    if (homePresenceButton.getVisibility() == View.INVISIBLE) {
                        // Only an absent team's score stays as it was, e.g. only home present
                        // gives 10 to the current away score.
                        setResult.setScoreHome(10);
                    }
                    if (awayPresenceButton.getVisibility() == View.INVISIBLE) {
                        setResult.setScoreAway(10);
                    }
                }

                initSets();

                if (currentSet != match.getNumSets() && (match.getRound() < 1 || !hasBestTeamWon())) {
                    // Restarts the countdown for the break, given in minutes; a break of 2 gives
                    // 120 seconds.
                    currentSeconds = match.getBreakDuration() * 60;
                } else {
                    updateMatch();
                }

            } else {
                // Also reached for matches without sets, or once currentSet has reached the number
                // of sets.
                updateMatch();
            }
        } else {
            // Formats as zero-padded mm:ss, e.g. 125 seconds shows 02 and 05; minutes above 99
            // take three digits.
            int minutes = currentSeconds / 60;
            int seconds = currentSeconds % 60;

            String minutesString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            String secondsString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
            minutesTextView.setText(minutesString);
            secondsTextView.setText(secondsString);
        }
    }

    /**
     * Resets the layout to the pre-match state for the new match: presence buttons shown, scores
     * and controls hidden, stopwatch shown. Polling and any earlier countdown are stopped before
     * initFields starts a new one.
     */
    private void showNextMatch() {
        currentSet = 0;
        if (disposable != null) disposable.dispose();
        handler.removeCallbacks(runnable);
        waitingMessage.setVisibility(View.GONE);
        liveMatchContainer.setVisibility(View.VISIBLE);
        homeScoreTextView.setVisibility(View.GONE);
        awayScoreTextView.setVisibility(View.GONE);
        homePresenceButton.setVisibility(View.VISIBLE);
        awayPresenceButton.setVisibility(View.VISIBLE);
        homeButtonsContainer.setVisibility(View.INVISIBLE);
        awayButtonsContainer.setVisibility(View.INVISIBLE);
        stopWatchContainer.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        setsContainer.setVisibility(View.GONE);
        initFields();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // keep the current score across activity recreation
        if (match != null) {
            match.setScoreLocal(Integer.parseInt(homeScoreTextView.getText().toString()));
            match.setScoreVisitant(Integer.parseInt(awayScoreTextView.getText().toString()));
        }

        outState.putParcelable("com.obvodor.footballtracker.MATCH", match);
        outState.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        // These visibilities are what onCreate reads back as each team's presence.
        outState.putInt("homeVisibility", homeScoreTextView.getVisibility());
        outState.putInt("awayVisibility", awayScoreTextView.getVisibility());
    }

    @Override
    public void onDestroy() {
        // Stops polling and any pending tick so neither runs against views after the screen is
        // destroyed.
        if (disposable != null) disposable.dispose();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
