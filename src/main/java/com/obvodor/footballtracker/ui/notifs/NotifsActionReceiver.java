/*
 * Handles accept and reject actions sent from a notification. It reads the action, id and type
 * extras, sends the answer to the server through ApiInterface with RxJava, and on the main thread
 * stores the returned status in the local notification row. It then broadcasts UPDATE_NOTIFS so an
 * open NotifFragment reloads. Dialogs are closed and the posted notification is cancelled right
 * away, before the server answers.
 */
package com.obvodor.footballtracker.ui.notifs;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.competize.bowlschat.R;

import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.model.Status;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class NotifsActionReceiver extends BroadcastReceiver {
    private static final String TAG = NotifsActionReceiver.class.getSimpleName();

    /**
     * Assigned at the start of each onReceive and read later by the subscriber callbacks, after
     * onReceive has returned.
     */
    private Context context;
    private Api api;

    private DataHelper dataHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.api = new Api(new FootballtrackerPreferences(context));
        this.dataHelper = new DataHelper(context);
        this.context = context;
        String action = intent.getStringExtra("action");
        long id = intent.getLongExtra("id", 0);
        int type = intent.getIntExtra("type", 0);

        // Only "accept" or "reject" sends a request. Any other action still closes dialogs and
        // cancels the notification. A missing id or type defaults to 0.
        if (action.equals("accept")) {
            acceptNotif(id, type);
        } else if (action.equals("reject")) {
            rejectNotif(id, type);
        }

        // Collapses the system notification panel, so the user sees the result of tapping the
        // action.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification with id 7 at once, whatever the outcome of the request.
        notificationManager.cancel(7);
    }

    /**
     * The stored authentication gets the request id, and the type is added as an extra parameter.
     * The request is subscribed on a new thread and its results are observed on the main thread,
     * where the toast and database update run.
     */
    private void acceptNotif(long idRequest, int type) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idRequest);
        final Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        final Flowable<Status> call = apiService.acceptNotif(authenticationObject.getAuthenticationMap(params));

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requesting Long.MAX_VALUE lifts the backpressure limit, so every emitted Status
                // reaches onNext.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable ex) {
                // On error nothing is stored, so the local status stays as it was and the user
                // is told the answer did not go.
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Status status) {
                // The server's result code becomes the notification's new local status.
                updateNotif(idRequest, type, status.result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as acceptNotif, but through the reject endpoint.
     */
    private void rejectNotif(long idRequest, int type) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idRequest);
        final Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        final Flowable<Status> call = apiService.rejectNotif(authenticationObject.getAuthenticationMap(params));

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable ex) {
                // On failure nothing is written locally and the user sees a generic error.
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Status status) {
                updateNotif(idRequest, type, status.result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the row by id and type and sets its status without a null check, so the row must exist
     * locally. It then saves the row and tells listeners to reload.
     */
    private void updateNotif(long id, int type, int status) {

        Notification notification = dataHelper.getNotificationById(id, type);

        notification.setStatus(status);

        dataHelper.updateElement(notification);

        refreshNotifs();

    }

    private void refreshNotifs() {
        Intent intent = new Intent();
        // NotifFragment's receiver filters on this same action, which makes an open list restart
        // its loader.
        intent.setAction("com.obvodor.footballtracker.UPDATE_NOTIFS");
        context.sendBroadcast(intent);
    }
}
