/*
 * Each public call builds a request from service() and body(), then passes it to send(), which
 * subscribes and relays the result to the listener. PlayerHelper reuses the same three steps for
 * its team requests.
 */
package com.obvodor.footballtracker.api;

import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Status;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * Follows and unfollows teams, events and competitions for the signed-in user. The id of the
 * followed element travels as the authentication id.
 */
public final class FanHelper {

    private FanHelper() {
    }

    public static void followTeam(long idTeam, Api api, SubscribeListener listener) {
        send(service().followTeam(body(idTeam, api)), listener);
    }

    public static void unFollowTeam(long idTeam, Api api, SubscribeListener listener) {
        send(service().unFollowTeam(body(idTeam, api)), listener);
    }

    public static void followEvent(long idEvent, Api api, SubscribeListener listener) {
        send(service().followEvent(body(idEvent, api)), listener);
    }

    public static void unfollowEvent(long idEvent, Api api, SubscribeListener listener) {
        send(service().unFollowEvent(body(idEvent, api)), listener);
    }

    public static void followCompetition(long idCompetition, Api api, SubscribeListener listener) {
        send(service().followCompetition(body(idCompetition, api)), listener);
    }

    public static void unfollowCompetition(long idCompetition, Api api, SubscribeListener listener) {
        send(service().unFollowCompetition(body(idCompetition, api)), listener);
    }

    /**
     * A new ApiInterface proxy is created on each call from the shared Retrofit instance.
     */
    static ApiInterface service() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * The user's authentication map with id set to the element the request is about.
     */
    static HashMap<String, Object> body(long id, Api api) {
        AuthenticationObject authentication = api.getAuthentication();
        // The id is written into the object getAuthentication returns before the map is built, so
        // the map carries the target element's id.
        authentication.setId(id);
        // The map is filled into the fresh HashMap passed in.
        return authentication.getAuthenticationMap(new HashMap<>());
    }

    /**
     * Runs the request off the main thread and reports its Status, or a failure, on the main
     * thread.
     */
    static void send(Flowable<Status> request, final SubscribeListener listener) {
        // Schedulers.newThread starts a new thread for each request.
        request.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // All values are requested at once, so the Flowable is never held back by
                        // backpressure.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        listener.onNext(status);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The Throwable is dropped; the listener only learns that the request
                        // failed.
                        listener.onError();
                    }

                    // A request that completes without emitting a Status triggers no callback at
                    // all.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
