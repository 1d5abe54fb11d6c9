/*
 * Runs the referee screen for one match: a stopwatch kept by ArbitrateMatchService, the two teams
 * and their score, and a list of live events. On create it either binds to a service that is
 * already running, which then supplies the match, players and clock, or reads them from the
 * launching intent. Play/pause sends actions to the service, and once bound each tick from
 * observeSeconds redraws the clock, status and button. Adding an event opens AddMatchEventActivity
 * for request 304, whose result updates the score and reloads the events. Save stops the service
 * and, if time has elapsed, posts status 1 to the server before finishing with the score as the
 * result.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdateMatchEvents;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Sport;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.matches.MatchLiveEventFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ArbitrateMatchActivity extends BaseCompatActivity {

    private static final String TAG = ArbitrateMatchActivity.class.getSimpleName();

    /**
     * True while the stopwatch runs. It decides whether the play/pause button sends ACTION_PAUSE
     * or ACTION_PLAY, and each service snapshot in updateTime overwrites it.
     */
    private boolean playing;

    @BindView(R.id.play_pause_button)
    TextView playPauseButton;

    @BindView(R.id.save_button)
    TextView saveButton;

    @BindView(R.id.stopwatch_minutes_text_view)
    TextView minutesTextView;

    @BindView(R.id.stopwatch_seconds_text_view)
    TextView secondsTextView;

    @BindView(R.id.home_team_name_text_view)
    TextView homeTeamTextView;

    @BindView(R.id.away_team_name_text_view)
    TextView awayTeamTextView;

    @BindView(R.id.home_team_score_text_view)
    TextView homeScoreTextView;

    @BindView(R.id.away_team_score_text_view)
    TextView awayScoreTextView;

    @BindView(R.id.match_status_text_view)
    TextView statusTextView;

    @BindView(R.id.add_event_image_view)
    ImageView addEventImageView;

    @BindView(R.id.arbitrate_container)
    View mainContainer;

    /**
     * Gets an UpdateMatchEvents post after an event is added, so other listeners can refresh.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    /**
     * Set from the intent on a fresh start, or from the service once bound. It stays null until
     * one of them supplies it, and updateMatchInfo does nothing while it is null.
     */
    private Match match;

    private ArbitrateMatchService service;

    /**
     * Kept so cleanServiceBinder can unbind the same connection object that was bound.
     */
    private ServiceConnection serviceConnection;

    /**
     * Subscription to the service's ticks. cleanServiceBinder disposes it so the ended screen
     * stops getting updates.
     */
    private Disposable disposable;

    /**
     * Elapsed seconds from the last service snapshot. It stays 0 until a snapshot arrives, and at
     * 0 save closes the screen without contacting the server.
     */
    private int currentSeconds;

    /**
     * Looked up in updateMatchInfo. The add-event icon becomes visible only when it reports
     * events.
     */
    private Sport sport;

    private ArrayList<Player> homePlayers = new ArrayList<>();

    private ArrayList<Player> awayPlayers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.arbitrate_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated screen has already opened the event screen for the launching action.
        if (savedInstanceState != null) {
            getIntent().removeExtra("com.obvodor.footballtracker.ACTION");
        }

        // A running service owns the match state, so the intent extras are ignored here and the
        // data arrives later, when binding completes.
        if (isServiceRunning(ArbitrateMatchService.class)) { //Stopwatch service running
            bindServiceToActivity();
            if (sport != null && sport.isWithEvents()) {
                addEventImageView.setVisibility(View.VISIBLE);
            }
        } else {
            match = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH");
            homePlayers = getIntent().getParcelableArrayListExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS");
            awayPlayers = getIntent().getParcelableArrayListExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS");
            updateMatchInfo();
        }

        // With the service running, a press toggles it with a play or pause action and flips the
        // button at once, without waiting for the next snapshot. Otherwise the first press starts
        // and binds the service and marks the screen as playing.
        playPauseButton.setOnClickListener(v -> {
            if (isServiceRunning(ArbitrateMatchService.class)) { //Service already running
                Intent intent = new Intent(ArbitrateMatchActivity.this, ArbitrateMatchService.class);
                intent.setAction(playing ? "ACTION_PAUSE" : "ACTION_PLAY");
                startService(intent);
                changePlayingStatus(!playing);
            } else { //start service
                startService();
                playPauseButton.setText(R.string.pause);
                if (sport != null && sport.isWithEvents()) {
                    addEventImageView.setVisibility(View.VISIBLE);
                }
                playing = true;
            }
        });

        // Save pauses the display and stops the service. With at least one elapsed second it
        // reports the match as finished; otherwise it only closes, so stopping at 0 seconds never
        // calls the server.
        saveButton.setOnClickListener(v -> {
            playing = false;
            playPauseButton.setText(R.string.resume);
            stopService();
            if (currentSeconds > 0) {
                updateMatchStatus();
            } else {
                finish();
            }
        });

        addEventImageView.setOnClickListener(v -> addEvent());
    }

    private void loadMatchEvents() {
        // The tag check keeps a second fragment from being added when updateMatchInfo runs again,
        // such as after a rebind. commitAllowingStateLoss lets the add go through even after the
        // state has been saved.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            MatchLiveEventFragment liveEventFragment = MatchLiveEventFragment.newInstance(match, true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.match_events_container, liveEventFragment, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    private void addEvent() {
        Intent intent = new Intent(this, AddMatchEventActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS", homePlayers);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS", awayPlayers);
        // Passes only whole minutes of elapsed time, so 125 seconds is sent as minute 2.
        intent.putExtra("com.obvodor.footballtracker.EXTRA_TYPE_MINUTE", getMinutes());
        // 304 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 304);
    }

    private void changePlayingStatus(boolean playing) {
        playPauseButton.setText(playing ? R.string.pause : R.string.resume);
        this.playing = playing;
    }

    private int getMinutes() {
        // Rounds down to whole minutes: 59 seconds gives 0 and 60 gives 1.
        return currentSeconds == 0 ? 0 : currentSeconds / 60;
    }

    public void updateMatchInfo() {
        if (match == null) {
            return;
        }
        // Refreshed here so the later isWithEvents checks use this match's sport.
        sport = dataHelper.getSportById(match.getIdSport());
        homeTeamTextView.setText(match.getTeamName());
        awayTeamTextView.setText(match.getOpponent());
        homeScoreTextView.setText(String.valueOf(match.getScoreLocal()));
        awayScoreTextView.setText(String.valueOf(match.getScoreVisitant()));
        statusTextView.setText(match.getMatchViewDate());
        loadMatchEvents();

        // When the screen was opened with ACTION_ADD_EVENT, this opens the event screen straight
        // away. The action is then removed from the intent so it only happens once.
        if ("ACTION_ADD_EVENT".equals(getIntent().getStringExtra("com.obvodor.footballtracker.ACTION"))) {
            getIntent().removeExtra("com.obvodor.footballtracker.ACTION");
            addEvent();
        }
    }

    /**
     * Pads the minutes and seconds to two digits: 754 seconds shows 12 and 34, and 65 shows 01 and
     * 05. Minutes are not capped, so 6000 seconds shows 100. The snapshot's playing flag also
     * resets the button text.
     */
    public void updateTime(ArbitrateMatchService.ArbitrateMatchInfo matchInfo) {
        this.currentSeconds = matchInfo.seconds;
        int minutes = this.currentSeconds / 60;
        int seconds = this.currentSeconds % 60;
        minutesTextView.setText(minutes < 10 ? "0" + minutes : String.valueOf(minutes));
        secondsTextView.setText(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        statusTextView.setText(getStatusText(matchInfo.status));
        changePlayingStatus(matchInfo.playing);
        if (sport != null && sport.isWithEvents()) {
            addEventImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the service's status code to a label. Any code outside 1 to 8 falls back to the match
     * date, or to empty text before a match is known.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 1:
                return getString(R.string.match_status_final_time);
            case 2:
                return getString(R.string.match_status_postponed);
            case 3:
                return getString(R.string.match_status_cancelled);
            case 4:
                return getString(R.string.match_status_first_half);
            case 5:
                return getString(R.string.match_status_half_term);
            case 6:
                return getString(R.string.match_status_second_half);
            case 7:
                return getString(R.string.match_status_pending);
            case 8:
                return getString(R.string.no_show);
            default:
                return match != null ? match.getMatchViewDate() : "";
        }
    }

    private void startService() {
        // Binding first lets the screen take the service state as soon as it connects. The start
        // intent then hands the service the match and players.
        bindServiceToActivity();

        Intent intent = new Intent(ArbitrateMatchActivity.this, ArbitrateMatchService.class);
        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS", homePlayers);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS", awayPlayers);
        startService(intent);
    }

    /**
     * Stopping is a start intent with a stop action for the service to handle, not a direct
     * stopService call.
     */
    private void stopService() {
        Intent intent = new Intent(ArbitrateMatchActivity.this, ArbitrateMatchService.class);
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        startService(intent);
    }

    private void bindServiceToActivity() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // The match and players from the service replace the intent values. Pushing the
                // current snapshot after them fills the clock and status without waiting for the
                // next tick, which a paused stopwatch never sends.
                service = ((ArbitrateMatchService.LocalBinder) iBinder).getService();
                disposable = service.observeSeconds()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(matchInfo -> updateTime(matchInfo));
                match = service.getMatch();
                homePlayers = service.getHomePlayers();
                awayPlayers = service.getAwayPlayers();
                updateMatchInfo();
                updateTime(service.getArbitrateStatus());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // BIND_AUTO_CREATE creates the service if needed, so binding works even before the start
        // intent is handled.
        bindService(new Intent(this, ArbitrateMatchService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called from onDestroy. The tick subscription is disposed first so no update reaches a
     * destroyed screen; unbinding happens only while the service still runs.
     */
    private void cleanServiceBinder() {
        if (disposable != null) {
            disposable.dispose();
        }

        if (isServiceRunning(ArbitrateMatchService.class)) {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        }
    }

    private void updateMatchStatus() {
        // The dialog blocks the screen until the server replies. It is dismissed only while the
        // activity is not finishing.
        final ProgressDialog dialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The request sends the match id with status 1, the same code getStatusText shows as final
        // time.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(match.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", 1);

        Flowable<Status> observable = apiInterface.updateMatchStatus(
                authenticationObject.getAuthenticationMap(map));
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Requests without limit, so every response the server emits reaches onNext.
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status response) {
                if (!isFinishing()) {
                    dialog.dismiss();
                    // Only a 200 status in the response body counts as success. The displayed
                    // score, such as "3-1", is then returned as the result and the screen closes;
                    // any other code leaves it open for another try.
                    if (response.status == 200) {
                        Utils.showSnackBarFeedback(mainContainer, getString(R.string.match_updated));
                        Intent resultData = new Intent();
                        resultData.putExtra("com.obvodor.footballtracker.EXTRA_SCORE", homeScoreTextView.getText() + "-" + awayScoreTextView.getText());
                        setResult(RESULT_OK, resultData);
                        finish();
                    } else {
                        Utils.showSnackBarFeedback(mainContainer, getString(R.string.error_generic));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (!isFinishing()) {
                    dialog.dismiss();
                    Utils.showSnackBarFeedback(mainContainer, getString(R.string.error_generic));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the service is unbound and the tick stream dropped while the views
        // still exist.
        cleanServiceBinder();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 304 result is handled. A non-empty score replaces the match result and
        // the score views are redrawn from the parsed match; in every case the event list reloads
        // and the bus post tells other screens that events changed.
        if (resultCode == RESULT_OK && requestCode == 304) {
            String score = data.getStringExtra("com.obvodor.footballtracker.EXTRA_SCORE");
            if (!TextUtils.isEmpty(score)) {
                match.setResult(score);
                homeScoreTextView.setText(String.valueOf(match.getScoreLocal()));
                awayScoreTextView.setText(String.valueOf(match.getScoreVisitant()));
            }
            MatchLiveEventFragment liveEventFragment =
                    (MatchLiveEventFragment) getSupportFragmentManager().findFragmentByTag(TAG);
            if (liveEventFragment != null) {
                liveEventFragment.loadMatchEvents();
            }
            bus.post(new UpdateMatchEvents());
        }
    }
}
