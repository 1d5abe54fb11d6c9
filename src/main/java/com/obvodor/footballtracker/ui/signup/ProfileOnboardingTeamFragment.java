/*
 * Team-picking onboarding step built on ProfileOnboardingElementFragment, which supplies the
 * views, adapters, api, apiService, preferences, player and bus used here. initPopularElements
 * asks for popular teams in the stored city and country. searchElement queries teams by the typed
 * text. Both requests filter by the player's role, run on a new thread and deliver their results
 * on the main thread, filling either the popular or the search adapter. updateProfile posts the
 * teams currently selected, and several teams may be chosen at once.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.events.UpdatePlayerEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ProfileOnboardingTeamFragment extends ProfileOnboardingElementFragment {

    private static final String TAG = ProfileOnboardingTeamFragment.class.getSimpleName();

    public static ProfileOnboardingTeamFragment newInstance(Player player) {
        ProfileOnboardingTeamFragment fragment = new ProfileOnboardingTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends whatever getSelectedTeams returns from the base fragment at the moment of the call.
     */
    @Override
    public void updateProfile() {
        // 3 marks a favourite teams update
        bus.post(new UpdatePlayerEvent(3, getSelectedTeams()));
    }

    @Override
    public void setSubtitle() {
        subtitleTextView.setText(R.string.profile_onboarding_fourth_step_fan_body);
    }

    @Override
    public void setPopularTitle() {
        popularElementsTitle.setText(R.string.popular_teams_title);
    }

    @Override
    public void searchElement(final String name) {
        // The spinner shown here is hidden again in onNext or onError, but only while the fragment
        // is still added; onComplete leaves it alone.
        loadingSpinner.setVisibility(View.VISIBLE);

        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> map = new HashMap<>();
        // The same query text goes under both the name and city keys, alongside the player's role.
        map.put("name", name);
        map.put("city", name);
        map.put("role", player.getRole());

        // The query parameters are passed through getAuthenticationMap, and the map it returns is
        // what the request is sent with.
        Flowable<TeamList> searchTeams = apiService.searchTeams(authenticationObject.getAuthenticationMap(map));
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back to it so they can touch views.
        searchTeams.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE lifts the backpressure limit, so every
                        // TeamList emitted is delivered without further requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A response can arrive after the fragment has left its activity; this
                        // guard skips the spinner and toast work in that case.
                        if (!isAdded()) {
                            return;
                        }
                        loadingSpinner.setVisibility(View.GONE);
                        showToast(R.string.error_generic);
                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        if (!isAdded()) {
                            return;
                        }
                        loadingSpinner.setVisibility(View.GONE);
                        // On an empty result the no-results state is shown and the search adapter
                        // is not refreshed.
                        if (teamList.getTeams().isEmpty()) {
                            showNoResults(true);
                            return;
                        }
                        ArrayList<Team> teams = new ArrayList<>();
                        for (Team team : teamList.teams) {
                            teams.add(team);
                        }
                        // The query text goes to the adapter along with the teams; the popular
                        // list passes an empty string instead.
                        searchElementsAdapter.refreshTimeline(teams, name);
                    }
                });
    }

    @Override
    public void initPopularElements() {
        loadingSpinner.setVisibility(View.VISIBLE);

        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> map = new HashMap<>();
        // Popular teams are scoped by the city and country kept in preferences, plus the player's
        // role.
        map.put("city", preferences.getCity());
        map.put("country", preferences.getCountry());
        map.put("role", player.getRole());

        Flowable<TeamList> searchTeams = apiService.getPopularTeams(authenticationObject.getAuthenticationMap(map));
        searchTeams.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        loadingSpinner.setVisibility(View.GONE);
                        showToast(R.string.error_generic);
                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        if (!isAdded()) {
                            return;
                        }
                        loadingSpinner.setVisibility(View.GONE);
                        if (teamList.getTeams().isEmpty()) {
                            showNoResults(true);
                            return;
                        }
                        // Unlike the search path, the list from getTeams is handed over directly
                        // without being copied.
                        popularElementsAdapter.refreshTimeline(teamList.getTeams(), "");
                    }
                });
    }

    /**
     * Returning true lets the base fragment keep more than one team selected, so the update event
     * may carry several teams.
     */
    @Override
    public boolean allowMultipleSelection() {
        return true;
    }
}
