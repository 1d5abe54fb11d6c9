/*
 * Handles an event message by parsing its "operation" and "_id", then fetching the matching entity
 * through an ApiInterface call chosen by a type string. Each request is subscribed on a new thread
 * and delivered on the Android main thread. There processElement shows a notification, applies the
 * operation to DataHelper and reports the element through DownloadListener.onSuccess. A malformed
 * event or a failed request calls onError. A null event, or one without operation or _id, returns
 * without any callback.
 */
package com.obvodor.footballtracker.api;

import android.content.Context;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Notifications;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class ApiDownloadHelper {
    private static final String TAG = "ApiDownloadHelper";
    private final Api api;
    private final DataHelper dataHelper;
    private Notifications notifications;
    private FootballtrackerPreferences preferences;

    /**
     * Used as a raw type below, so onSuccess receives whichever Element subtype was downloaded,
     * unchecked.
     */
    public interface DownloadListener<T> {
        void onSuccess(T object);

        void onError();
    }

    public ApiDownloadHelper(Context context, Api api, DataHelper dataHelper) {
        this.notifications = new Notifications(context);
        this.api = api;
        this.dataHelper = dataHelper;
        this.preferences = new FootballtrackerPreferences(context);
    }

    /**
     * The public entry point. A null eventBody, or a JSON body missing "operation" or "_id",
     * returns without calling the listener; only unparsable JSON reaches onError.
     */
    public void download(String eventBody, String type, DownloadListener listener) {
        if (eventBody == null) {
            return;
        }
        long id;
        final String operation;
        try {
            JSONObject eventJSON = new JSONObject(eventBody);
            if (!eventJSON.isNull("operation") && !eventJSON.isNull("_id")) {
                operation = eventJSON.getString("operation");
                id = eventJSON.getLong("_id");
            } else {
                // Nothing to download
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError();
            return;
        }

        // For a profile download whose id differs from the stored player id, DataHelper re-keys
        // the local player row from the stored id to the event id before the request is made.
        if (type.equals("getProfile/") && preferences.getId() != id) {
            dataHelper.updatePlayerId(preferences.getId(), id);
        }

        download(id, type, operation, listener);
    }

    /**
     * Any type string other than the five handled below makes no request and calls neither
     * listener method.
     */
    private void download(final long id, String type, final String operation, final DownloadListener listener) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authentication = api.getAuthentication();
        // The session object is reused, but its id is replaced with the event id so the server
        // returns that entity.
        authentication.setId(id);

        if (type.equals("getProfile/")) {
            // subscribeOn runs the request off the main thread, and observeOn delivers the results
            // on the main thread, where processElement and the listener run.
            apiService.getProfile(authentication).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Player>() {
                @Override
                public void onSubscribe(Subscription s) {
                    // Requests an unbounded number of items, so every emitted element is passed
                    // on.
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable t) {
                    listener.onError();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Player player) {
                    processElement(id, player, operation, listener);
                }
            });
        } else if (type.equals("getMatch/")) {
            // Same flow as the profile branch, for a Match.
            apiService.getMatch(authentication).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Match>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable t) {
                    listener.onError();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Match match) {
                    processElement(id, match, operation, listener);
                }
            });
        } else if (type.equals("getTeam/")) {
            // Same flow as the profile branch, for a Team.
            apiService.getTeam(authentication).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Team>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable t) {
                    listener.onError();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Team team) {
                    processElement(id, team, operation, listener);
                }
            });
        } else if (type.equals("getEvent/")) {
            // Same flow as the profile branch, for an Event.
            apiService.getEvent(authentication).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Event>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable t) {
                    listener.onError();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Event event) {
                    processElement(id, event, operation, listener);
                }
            });
        } else if (type.equals("getNews/")) {
            // Same flow as the profile branch, for a News item.
            apiService.getNews(authentication).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<News>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onError(Throwable t) {
                    listener.onError();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(News news) {
                    processElement(id, news, operation, listener);
                }
            });
        }
    }

    /**
     * The notification is shown before the database is changed. Any other action, for example
     * "like", changes nothing in the database, but onSuccess is still called.
     */
    private void processElement(long id, Element element, String action, DownloadListener listener) {
        showNotification(element, action);

        // "insert", "join" and "follow" all store the element, so a "follow" event for a Team
        // inserts that team.
        if ("insert".equals(action) || "join".equals(action) || "follow".equals(action)) {
            dataHelper.insert(element);
        }

        if ("update".equals(action)) {
            dataHelper.update(element);
        }

        // Deletion also passes the event id alongside the element.
        if ("delete".equals(action) || "unfollow".equals(action) || "remove".equals(action)) {
            dataHelper.delete(element, id);
        }

        // Return the element processed
        listener.onSuccess(element);
    }

    /**
     * A Match with "insert" or "update" gets the match notification, and any other action gets the
     * update notification with that action. News passes its action along. A Notification shows its
     * message under the app name. Elements of any other type show nothing here.
     */
    private void showNotification(Element element, String action) {
        if (element instanceof Match) {
            Match match = (Match) element;
            if ("insert".equals(action) || "update".equals(action)) {
                notifications.showMatchNotification(match);
            } else {
                notifications.showMatchUpdateNotification(match, action);
            }
        } else if (element instanceof News) {
            News news = (News) element;
            notifications.showNewsNotification(news, action);
        } else if (element instanceof Notification) {
            Notification notification = (Notification) element;
            notifications.showGeneralNotification(FootballTrackerApplication.getContext().getString(R.string.app_name), notification.getMessage(), null);
        }
    }
}
