/*
 * Onboarding step for picking events. It loads popular events when the view is created, and
 * searches events by the typed text. Every selection change posts an UpdatePlayerEvent with first
 * argument 4 and the ids of the selected events.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.events.UpdatePlayerEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.model.Player;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ProfileOnboardingEventFragment extends ProfileOnboardingElementFragment {

    /**
     * Puts the player under the key that the base onCreate reads back.
     */
    public static ProfileOnboardingEventFragment newInstance(Player player) {
        ProfileOnboardingEventFragment profileOnboardingEventFragment = new ProfileOnboardingEventFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        profileOnboardingEventFragment.setArguments(args);
        return profileOnboardingEventFragment;
    }

    @Override
    public void setSubtitle() {
        subtitleTextView.setText(R.string.profile_onboarding_fifth_step_fan_body);
    }

    @Override
    public void setPopularTitle() {
        popularElementsTitle.setText(R.string.popular_events_title);
    }

    @Override
    public void updateProfile() {
        // Runs after each select and unselect, so the posted list is always the full current
        // selection.
        bus.post(new UpdatePlayerEvent(4, getSelectedTeams()));
    }

    @Override
    public void searchElement(String queryName) {
        // The spinner is hidden again on both error and result.
        loadingSpinner.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> params = new HashMap<>();
        // The same query text is sent under both the name key and the city key.
        params.put("name", queryName);
        params.put("city", queryName);
        // The request runs on a new thread, and results come back on the main thread because the
        // callbacks change views.
        apiService.searchEvents(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for every item at once, so the stream has no backpressure limit.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Drops the result once the fragment is detached, because its views and
                        // resources can't be used then.
                        if (!isAdded()) return;
                        showToast(R.string.error_generic);
                        loadingSpinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(EventList eventList) {
                        if (!isAdded()) return;
                        loadingSpinner.setVisibility(View.GONE);
                        // An empty result clears the search list and shows the adapter's header.
                        if (eventList.getCompetitions().isEmpty()) {
                            showNoResults(true);
                            return;
                        }
                        ArrayList<Element> searchElements = new ArrayList<>();
                        // Copies the items into a list of Element, the type the adapter's refresh
                        // takes.
                        for (Event event: eventList.events) {
                            searchElements.add(event);
                        }
                        // Passes the query along with the items, so the adapter gets the text that
                        // produced them.
                        searchElementsAdapter.refreshTimeline(searchElements, queryName);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initPopularElements() {
        loadingSpinner.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // Sends the authentication object itself, with no query map.
        apiService.getPopularEvents(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (!isAdded()) return;
                        loadingSpinner.setVisibility(View.GONE);
                        showToast(R.string.error_generic);
                    }

                    @Override
                    public void onNext(EventList eventList) {
                        if (!isAdded()) return;
                        loadingSpinner.setVisibility(View.GONE);
                        // Fills the popular list with an empty query string.
                        popularElementsAdapter.refreshTimeline(eventList.getCompetitions(), "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static final String TAG = ProfileOnboardingEventFragment.class.getSimpleName();
}
