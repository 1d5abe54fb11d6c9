/*
 * Keeps process-wide shared objects and runs startup work for the app: the application context,
 * the instance itself, an Otto event bus and one banner ad that is built on first use. On creation
 * it re-schedules every stored match reminder, sends a changed push-messaging token to the server,
 * sets up payments and asks the server whether plans should be shown. Reminders are scheduled by
 * createAlarm, which arranges for OnAlarmReceiver to get a broadcast carrying the match id and the
 * reminder text. Image upload state lives in static fields. startImageService sets them and
 * onUploadingImageFinish resets them and unbinds the connection that startImageService created.
 * logout clears the stored session and the local database, signs out, returns to the welcome
 * screen and sends the logout request on a background thread.
 */
package com.obvodor.footballtracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.competize.bowlschat.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.signup.WelcomeCompatActivity;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.stripe.android.PaymentConfiguration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class FootballTrackerApplication extends MultiDexApplication {

    private static final String TAG = FootballTrackerApplication.class.getSimpleName();

    /**
     * Set in onCreate; the static helpers (getContext, updateToken, getDeviceId_2,
     * checkMembership, logout) read it, so they work only after onCreate has run.
     */
    private static Context context;
    private static FootballTrackerApplication app;

    private DataHelper dataHelper;
    /**
     * One banner shared by every caller, created by prepareAdView on the first getAdAdView call.
     */
    private static AdView adView;

    /**
     * Created by startImageService and released by onUploadingImageFinish, which must therefore
     * come after it.
     */
    private ServiceConnection connection;

    /**
     * Upload state: before the first upload these hold false and 0, and after
     * onUploadingImageFinish they hold false and -1.
     */
    private static boolean isUploading;
    private static int typeImageUploading;
    private static long idElementUploading;

    private static Bus bus;

    @Override
    public final void onCreate() {
        super.onCreate();
        // context and dataHelper are assigned before restoreAlarms, which uses both.
        context = getApplicationContext();
        dataHelper = new DataHelper(context);
        app = this;
        DaggerApplicationComponent
                .builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        MultiDex.install(this);
        // Registers an AlarmManager alarm for every match the database lists as having a reminder,
        // each time the process starts.
        restoreAlarms();
        bus = new Bus();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);


        // Fetches the token asynchronously. A failed task is dropped. A successful token goes to
        // updateToken, which contacts the server only if the token differs from the stored one.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                task.getException();
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            updateToken(token);
        });

        // Payments are set up only when the key string is non-empty. An empty account id is passed
        // as null.
        if (!TextUtils.isEmpty("YOUR_STRIPE_PUBLISHABLE_KEY")) {
            PaymentConfiguration.init(getApplicationContext(),
                    "YOUR_STRIPE_PUBLISHABLE_KEY",
                    TextUtils.isEmpty("YOUR_STRIPE_ACCOUNT_ID") ? null : "YOUR_STRIPE_ACCOUNT_ID");
        }

        // Refreshes the showPlans preference from the server.
        checkMembership();
    }

    /**
     * Does nothing for an empty token or one equal to the stored gcm_key (default "NO GCM"). The
     * new token is stored before the request is sent, so a later call with the same token sends
     * nothing, whatever this request returned. The request carries the device uid, the token and
     * idOrganiser 1, merged into the authentication map.
     */
    public static void updateToken(String token){

        FootballtrackerPreferences preferences = new FootballtrackerPreferences(getContext());
        if (!TextUtils.isEmpty(token) && !token.equals(preferences.getGcmKEY())) {
            preferences.setGcmKEY(token);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Api api = new Api(preferences);
            Map<String, Object> data = new HashMap<>();
            AuthenticationObject authenticationObject = api.getAuthentication();
            authenticationObject.setId(preferences.getId());
            data.put("uid", getDeviceId_2());
            data.put("gcm", token);
            data.put("idOrganiser", 1);

            apiInterface.updateGcmKey(authenticationObject.getAuthenticationMap(data))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<Status>() {

                        @Override
                        public void onSubscribe(Subscription subscription) {
                            // Requests unbounded demand so that every Status the server emits is
                            // delivered.
                            subscription.request(Long.MAX_VALUE);
                        }


                        @Override
                        public void onError(Throwable e) {
                            e.getCause();
                        }

                        @Override
                        public void onNext(Status status) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            String msg = "Token retrieved " + token;
        }
    }

    public static AdView getAdAdView() {
        if (adView == null) {
            prepareAdView();
        }
        return adView;
    }

    /**
     * Replaces any existing banner with a new smart-size one and starts loading an ad into it
     * right away.
     */
    public static void prepareAdView() {
        adView = new AdView(getContext());
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static Context getContext() {
        return context;
    }

    public static Bus getBus(){
        return bus;
    }
    public static FootballTrackerApplication getApp(){
        return app;
    }

    private void restoreAlarms() {
        Cursor cursor = null;
        // The cursor is closed in finally, so it is released even if filling a match or scheduling
        // an alarm throws.
        try {
            cursor = dataHelper.getAlarmMatchsCursor();
            while (cursor.moveToNext()) {
                Match match = dataHelper.fillMatchFromCursor(cursor);
                String msg = "Reminder set at " + match.getDate();
                createAlarm(context, match);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * The match id, cast to int, is the PendingIntent request code, so each match has its own
     * alarm; match 42 uses request code 42. The old alarm is always cancelled first and a new one
     * is set only if isAlarm is true, so calling this with the alarm turned off just cancels it.
     * FLAG_CANCEL_CURRENT makes the new intent carry the fresh text.
     */
    public void createAlarm(Context context, Match match) {
        String text = createAlarmMessage(match);

        Calendar calendar = Utils.stringToCalendar(match.getAlarmDate());

        Intent intent = new Intent(context, OnAlarmReceiver.class);
        intent.putExtra("EXTRA_ALARM_TEXT", text);
        intent.putExtra("EXTRA_ID_MATCH", match.get_id());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) match.get_id(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        if (match.isAlarm()) {
            // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Looks up the team and competition names by id, then picks the message resource that includes
     * the place only when a place is set.
     */
    public String createAlarmMessage(Match match) {
        String teamName = dataHelper.getTeamById(match.getIdTeam()).getName();
        String competitionName = dataHelper.getEventById(match.getIdCompetition()).getName();
        String opponent = match.getOpponent();

        if(TextUtils.isEmpty(match.getPlace())) {
            return getString(R.string.alarm_match_text_no_place, teamName, opponent, competitionName);
        } else {
            return getString(R.string.alarm_match_text_place, teamName, opponent, competitionName, match.getPlace());
        }

    }

    /**
     * Returns a name-based UUID built from the ANDROID_ID bytes, so the same device always gives
     * the same value. Returns "" if ANDROID_ID is null, because the NullPointerException is
     * caught.
     */
    public static String getDeviceId_2(){
        String uuid = "";
        try {
            uuid = UUID.nameUUIDFromBytes(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).getBytes()).toString();
        } catch (NullPointerException exception){

        }
        return uuid;
    }

    /**
     * The type and element id are recorded at once, but isUploading becomes true only when the
     * service connects and the upload starts. Between the bind and the connection, getTypeImage
     * already reports the new type while isUploadingPicture still returns false.
     */
    public void startImageService(UploadImageInterface uploadImageInterface, int typeImage, Element imageElement, Bitmap bitmap) {
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                isUploading = true;
                UploadImageService.LocalBinder binder = (UploadImageService.LocalBinder) iBinder;
                UploadImageService service = binder.getServerInstance();
                service.updateImage(uploadImageInterface, typeImage, imageElement, bitmap);
            }
            @Override
            public void onServiceDisconnected(ComponentName componentName) {}
        };

        typeImageUploading = typeImage;
        idElementUploading = imageElement.get_id();
        // Bind to the upload service
        Intent intent = new Intent(this, UploadImageService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, for as long as this binding
        // exists.
        bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Resets the upload state to false and -1 and unbinds. It expects startImageService to have
     * set connection.
     */
    public void onUploadingImageFinish() {
        isUploading = false;
        typeImageUploading = -1;
        idElementUploading = -1;
        this.unbindService(this.connection);
    }

    public boolean isUploadingPicture() {
        return isUploading;
    }

    public int getTypeImage() {
        return typeImageUploading;
    }

    public long getIdElementUploading() {
        return idElementUploading;
    }

    /**
     * Sets showPlans to true only when the request status is 200 and its result is not 200; for
     * example, status 200 with result 403 shows plans. On an error the stored value stays as it
     * was.
     */
    public static void checkMembership() {
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(getContext());
        Api api = new Api(preferences);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authObj = api.getAuthentication();
        authObj.setId(preferences.getId());
        apiInterface.checkMembership(authObj)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                    }

                    @Override
                    public void onNext(Status status) {
                        boolean showPlans = status.status == 200 && status.result != 200;
                        preferences.setShowPlans(showPlans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The logout message is built before clearAll runs. It is posted on a new thread after the
     * welcome screen has been started, so the UI never waits on the network.
     */
    public static void logout() {
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(context);
        Api api = new Api(preferences);
        JSONObject logoutMsg = api.getAuthenticationObject();
        preferences.clearAll();
        DataHelper dataHelper = new DataHelper(context);
        dataHelper.deleteDB();
        LoginManager.getInstance().logOut();
        FirebaseAuth.getInstance().signOut();

        // Go back to the welcome screen
        Intent intentSignup = new Intent(context, WelcomeCompatActivity.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TOP
        // removes any activities stacked above an existing welcome screen.
        intentSignup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentSignup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentSignup.putExtra("EXIT", true);
        context.startActivity(intentSignup);

        Thread thread = new Thread(() -> api.logoutHttpPost(logoutMsg));
        thread.start();
    }
}
