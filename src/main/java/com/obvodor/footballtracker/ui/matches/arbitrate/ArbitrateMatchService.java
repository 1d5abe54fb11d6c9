package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Foreground service that runs the match clock. It mirrors elapsed time to an ongoing notification
 * and to in-process subscribers, and is driven by intent actions from its own notification
 * buttons.
 */
public class ArbitrateMatchService extends Service {

    /**
     * Match info for this match
     */
    private Match match;

    /**
     * Players of home team
     */
    private ArrayList<Player> homePlayers = new ArrayList<>();

    /**
     * Players of away team
     */
    private ArrayList<Player> awayPlayers = new ArrayList<>();

    /**
     * Keep track if the service must be restarted when it is destroyed
     */
    private boolean restartService = true;

    /**
     * Observable that returns the increasing counter
     */
    private Observable<ArbitrateMatchInfo> secondsObservable;

    /**
     * Seconds elapsed before the last pause
     */
    private int seconds;

    /**
     * Throws updates to all the subscribers
     */
    private ObservableEmitter<ArbitrateMatchInfo> secondsObserver;

    /**
     * Equals to the values of {@link System#currentTimeMillis()} when the playing event occurs
     */
    private long startingTime;

    /**
     * Timer and Timer task, used to push the updates to the Notification
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Milliseconds of the last unfinished second played before the last pause
     */
    private long remainderMillis;

    /**
     * Data to be used by the Observers
     */
    private ArbitrateMatchInfo arbitrateMatchInfo;

    /**
     * Strings and icons for the Notification
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Notification customNotification;
    private NotificationCompat.Action pauseAction;
    private NotificationCompat.Action playAction;
    private RemoteViews notificationLayout;
    private RemoteViews notificationLayoutExpanded;

    /**
     * Current state of the arbitrated match shared with the observers
     */
    static class ArbitrateMatchInfo {
        /**
         * Total elapsed seconds, including time banked before pauses.
         */
        int seconds;
        int status;
        boolean playing;
    }

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        public ArbitrateMatchService getService() {
            // Return this instance of the service so clients can call public methods
            return ArbitrateMatchService.this;
        }
    }

    /**
     * This IBinder is how other components communicate with the service.
     */
    private IBinder binder = new LocalBinder();

    /**
     * Constructor
     */
    public ArbitrateMatchService() {
    }

    /**
     * Return this binder when component connects to the service
     * @param intent    Optional intent
     * @return          The current LocalBinder
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Init service components
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Get notification manager
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Create the match state
        arbitrateMatchInfo = new ArbitrateMatchInfo();
    }

    /**
     * Executed whenever an action is sent to the Service
     * @param intent    The intent containing the action to execute
     * @param flags     Optional flags
     * @param startId   Service id
     * @return          Notify the system that the Service will be recreated if destroyed
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // Route requests to methods given the intent action
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "ACTION_START_FOREGROUND_SERVICE":
                        // Each start replaces the match and both player lists. An absent extra
                        // leaves the field null.
                        match = intent.getParcelableExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH");
                        homePlayers = intent.getParcelableArrayListExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS");
                        awayPlayers = intent.getParcelableArrayListExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS");
                        // 0 is the default when the extra is absent, which the check below treats
                        // as "just started".
                        startingTime = intent.getLongExtra("com.obvodor.footballtracker.EXTRA_STARTING", 0L);
                        // If no starting time, assume the match has just started
                        if (startingTime == 0L)
                            startingTime = System.currentTimeMillis();
                        startForegroundService();
                        break;
                    case "ACTION_PLAY":
                        onPlay();
                        break;
                    case "ACTION_PAUSE":
                        onPause();
                        break;
                    case "ACTION_ADD_EVENT": {
                        // Close notification drawer
                        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        sendBroadcast(it);
                        // Open match activity
                        Intent addEventIntent = new Intent(this, ArbitrateMatchActivity.class);
                        addEventIntent.putExtra("com.obvodor.footballtracker.ACTION", "ACTION_ADD_EVENT");
                        // NEW_TASK is required to start an activity from a service context.
                        // CLEAR_TASK replaces whatever the task already held.
                        addEventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(addEventIntent);
                        break;
                    }
                    case "ACTION_STOP_FOREGROUND_SERVICE":
                        stopForegroundService();
                        break;
                }
            }
        }

        super.onStartCommand(intent, flags, startId);
        // Sticky restarts can deliver a null intent, which the null check at the top of this
        // method tolerates.
        return START_STICKY;
    }

    /**
     * Run this service on foreground. It will be always visible, and it will be run even if the App
     * is destroyed.
     */
    private void startForegroundService() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Stays empty below Oreo, where NotificationCompat ignores the channel id.
        String CHANNEL_ID = "";

        // Notification channel needed from Android Oreo
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            // Together with setSound(null, null), this keeps the channel quiet for the per-second
            // updates.
            channel.setVibrationPattern(new long[]{ 0 });
            channel.enableVibration(true);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // CHANNEL_ID is now the ID of the notification channel created
            CHANNEL_ID = channel.getId();
        }

        // Return to match activity
        Intent intent = new Intent(this, ArbitrateMatchActivity.class);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
        intent.putExtra("com.obvodor.footballtracker.IS_RUNNING", true);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS", homePlayers);
        intent.putExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS", awayPlayers);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // tapping always opens the current match.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Add event button
        Intent addEventIntent = new Intent(this, ArbitrateMatchService.class);
        addEventIntent.setAction("ACTION_ADD_EVENT");
        PendingIntent pendingAddEventIntent = PendingIntent.getService(this, 0, addEventIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action addEventAction = new NotificationCompat.Action(android.R.drawable.ic_menu_add, getString(R.string.add_stat), pendingAddEventIntent);

        // Pause button
        Intent pauseIntent = new Intent(this, ArbitrateMatchService.class);
        pauseIntent.setAction("ACTION_PAUSE");
        // Pause, play and add-event share request code 0 but stay distinct PendingIntents because
        // their actions differ.
        PendingIntent pendingPauseIntent = PendingIntent.getService(this, 0, pauseIntent, 0);
        pauseAction = new NotificationCompat.Action(android.R.drawable.ic_media_pause, getString(R.string.pause), pendingPauseIntent);

        // Play button
        Intent playIntent = new Intent(this, ArbitrateMatchService.class);
        playIntent.setAction("ACTION_PLAY");
        PendingIntent pendingPlayIntent = PendingIntent.getService(this, 0, playIntent, 0);
        playAction = new NotificationCompat.Action(android.R.drawable.ic_media_play, getString(R.string.resume), pendingPlayIntent);

        //Timer for the notification, desired to show: chronometer and match name
        notificationLayout = new RemoteViews(getPackageName(), R.layout.arbitrate_notification_small);
        notificationLayout.setTextViewText(R.id.arbitrate_stopwatch, "00:00");
        notificationLayoutExpanded = new RemoteViews(getPackageName(), R.layout.arbitrate_notification_large);
        notificationLayoutExpanded.setTextViewText(R.id.arbitrate_stopwatch, "00:00");
        notificationLayoutExpanded.setTextViewText(R.id.result_match_text_view, match.getResult());
        notificationLayoutExpanded.setTextViewText(R.id.team_home_name_text_view, match.getTeamName());
        notificationLayoutExpanded.setTextViewText(R.id.team_away_name_text_view, match.getOpponent());
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(notificationLayout)
                .setCustomBigContentView(notificationLayoutExpanded)
                .setFullScreenIntent(pendingIntent, true) // This line is for the Heads Up notification
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .addAction(addEventAction)
                .addAction(pauseAction)
                .setSound(null) // Prevent sound
                .setOnlyAlertOnce(true)
                .setVibrate(new long[]{ 0 }); // Prevent vibrate
        customNotification = notificationBuilder.build();
        // Id 102 must match the notify, cancel and Picasso calls so they all address this one
        // notification.
        startForeground(102, customNotification);

        // Load crests
        if (TextUtils.isEmpty(match.getCrestHome())) {
            notificationLayoutExpanded.setTextViewText(R.id.default_crest_home_image_view, Utils.getInitials(match.getTeamName()));
            notificationLayoutExpanded.setViewVisibility(R.id.default_crest_home_image_view, View.VISIBLE);
        } else
            Picasso.with(this).load(match.getCrestHome()).into(notificationLayoutExpanded, R.id.crest_home_image_view, 102, customNotification);
        if (TextUtils.isEmpty(match.getCrestAway())) {
            notificationLayoutExpanded.setTextViewText(R.id.default_crest_away_image_view, Utils.getInitials(match.getOpponent()));
            notificationLayoutExpanded.setViewVisibility(R.id.default_crest_away_image_view, View.VISIBLE);
        } else
            Picasso.with(this).load(match.getCrestAway()).into(notificationLayoutExpanded, R.id.crest_away_image_view, 102, customNotification);

        // Set arbitrate status
        arbitrateMatchInfo.status = 4;
        arbitrateMatchInfo.playing = true;

        startTimer();
    }

    /**
     * Updates data, UI with the ellapsed time and notify all the observers of the chronometer update
     */
    private synchronized void updateNotification() {
        // Timer ticks can arrive before the foreground notification exists, or after a pause has
        // cleared startingTime; this return skips them.
        if (notificationLayoutExpanded == null || startingTime == 0L)
            return;

        // Elapsed total is the seconds banked before the last pause plus whole seconds since
        // startingTime. The cast applies to the millisecond difference before dividing. Example:
        // seconds = 90 and 45 500 ms since resume gives 90 + 45 = 135, shown as "02:15".
        arbitrateMatchInfo.seconds = seconds + (int) (System.currentTimeMillis() - startingTime) / 1000;
        String secondsToString = secondsToString(arbitrateMatchInfo.seconds);

        // Set timer on notification
        notificationLayoutExpanded.setTextViewText(R.id.arbitrate_stopwatch, secondsToString);
        notificationLayout.setTextViewText(R.id.arbitrate_stopwatch, secondsToString);
        // Reposting under id 102 replaces the foreground notification. The RemoteViews edited
        // above are the ones held by customNotification.
        notificationManager.notify(102, customNotification);

        // Notify observer
        if (secondsObserver != null) {
            // Runs on the Timer thread, so subscribers receive updates there unless they switch
            // schedulers.
            secondsObserver.onNext(arbitrateMatchInfo);
        }
    }

    /**
     * Simulates a match start under the hood, resumes the counter and add the pause button to the
     * notification
     */
    private synchronized void onPlay() {
        // Resetting the start means only time since this resume, plus the part of a second left
        // at the last pause, is added to the banked seconds.
        startingTime = System.currentTimeMillis() - remainderMillis;
        remainderMillis = 0L;
        arbitrateMatchInfo.playing = true;
        startTimer();
        if (notificationBuilder != null) {
            // Swaps pause for play in the builder's action list so only one of them sits beside
            // the add-event button. The notification is rebuilt because the one already built does
            // not see builder changes.
            notificationBuilder.mActions.remove(playAction);
            notificationBuilder.addAction(pauseAction);
            customNotification = notificationBuilder.build();
            notificationManager.notify(102, customNotification);
        }
        // Notify observer
        if (secondsObserver != null) {
            secondsObserver.onNext(arbitrateMatchInfo);
        }
    }

    /**
     * Simulates a match pause under the hood, stops the counter and add the play button to the
     * notification
     */
    private synchronized void onPause() {
        // Banks the time played since the last start, keeping the part of a second left over.
        // onPlay then counts on from this total.
        if (startingTime != 0L) {
            long elapsed = System.currentTimeMillis() - startingTime;
            seconds += (int) (elapsed / 1000);
            remainderMillis = elapsed % 1000;
        }
        arbitrateMatchInfo.seconds = seconds;
        // Zero marks "not running". onPlay sets a fresh start before the timer is restarted, and
        // updateNotification skips any tick that still runs against this zero.
        startingTime = 0L;
        arbitrateMatchInfo.playing = false;
        stoptimertask();
        if (notificationBuilder != null) {
            // Mirror of onPlay: the play button replaces pause, then the notification is rebuilt
            // and reposted under the same id.
            notificationBuilder.mActions.remove(pauseAction);
            notificationBuilder.addAction(playAction);
            customNotification = notificationBuilder.build();
            notificationManager.notify(102, customNotification);
        }
        // Notify observer
        if (secondsObserver != null) {
            secondsObserver.onNext(arbitrateMatchInfo);
        }
    }

    /**
     * Stop the foreground service, removing the notification
     */
    private void stopForegroundService() {
        stoptimertask();
        // Clearing the flag stops onDestroy from broadcasting a restart after a deliberate stop.
        restartService = false;
        arbitrateMatchInfo.playing = false;
        notificationManager.cancel(102);
        // Removes the foreground state and the notification before the service stops itself.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Return an observable of the seconds and the isPlaying boolean to the client
     * @return  Shared observable of the match info
     */
    public Observable<ArbitrateMatchInfo> observeSeconds() {
        if (secondsObservable == null) {
            // The emitter is captured when the first subscriber arrives. share() keeps a single
            // upstream, so all clients get the same emitter. Updates sent before any subscription
            // are dropped by the null checks. If every subscriber disposes and a new one
            // subscribes, create runs again and replaces the emitter.
            secondsObservable = Observable.create(emitter -> secondsObserver = emitter);
            secondsObservable = secondsObservable.share();
        }
        return secondsObservable;
    }

    /**
     * Convert seconds in xx:xx format to be displayed in the UI
     * @param seconds   Number of seconds
     * @return          Formatted String
     */
    private String secondsToString(int seconds) {
        // Minutes are not capped. Example: 6000 seconds gives "100:00", and 135 gives "02:15".
        int minutes = seconds / 60;
        seconds = seconds % 60;
        String minutesString = (minutes < 10) ? "0" + minutes : "" + minutes;
        String secondsString = (seconds < 10) ? "0" + seconds : "" + seconds;
        return minutesString + ":" + secondsString;
    }

    /** Getters and setters **/
    public ArbitrateMatchInfo getArbitrateStatus() {
        // Returns the live object that observers also receive, not a copy.
        return arbitrateMatchInfo;
    }

    public Match getMatch() {
        return match;
    }

    public ArrayList<Player> getHomePlayers() {
        return homePlayers;
    }

    public ArrayList<Player> getAwayPlayers() {
        return awayPlayers;
    }

    /**
     * Stored only on the shared info object. Observers see it on the next emission.
     */
    public void setStatus(int status) {
        arbitrateMatchInfo.status = status;
    }

    /** Timer methods **/
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // First tick comes one second after start, so the display shows "00:00" until then.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                updateNotification();
            }
        };
    }

    public void stoptimertask() {
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so startTimer always builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * When service is destroyed, send an intent to the broadcaster to rebirth the Service
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any destruction other than the stop action asks the receiver to start the service again.
        if (restartService) {
            Intent restartServiceIntent = new Intent(this, ArbitrateMatchServiceBroadcastReceiver.class);
            sendBroadcast(restartServiceIntent);
        }
        stoptimertask();
    }
}
