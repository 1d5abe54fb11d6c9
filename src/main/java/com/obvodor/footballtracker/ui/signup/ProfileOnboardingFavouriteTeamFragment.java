/*
 * Onboarding step for choosing favourite teams. It has no separate popular list: the first load
 * and a cleared search box both run a search with an empty name, and the results go into the
 * search list. The popular title is hidden. Each selection change posts an UpdatePlayerEvent with
 * first argument 5 and the selected team ids.
 */
package com.obvodor.footballtracker.ui.signup;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.events.UpdatePlayerEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.FavouriteTeam;
import com.obvodor.footballtracker.model.FavouriteTeamList;
import com.obvodor.footballtracker.model.Player;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ProfileOnboardingFavouriteTeamFragment extends ProfileOnboardingElementFragment {

    private static final String TAG = ProfileOnboardingFavouriteTeamFragment.class.getSimpleName();

    /**
     * Puts the player under the key that the base onCreate reads.
     */
    public static ProfileOnboardingFavouriteTeamFragment newInstance(Player player) {
        ProfileOnboardingFavouriteTeamFragment profileEventCompetitionTeamFragment = new ProfileOnboardingFavouriteTeamFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.PLAYER", player);
        profileEventCompetitionTeamFragment.setArguments(args);
        return profileEventCompetitionTeamFragment;
    }



    @Override
    public void updateProfile() {
        // Posts the full current selection, with first argument 5, after every change.
        bus.post(new UpdatePlayerEvent(5, getSelectedTeams()));
    }

    @Override
    public void setSubtitle() {
        subtitleTextView.setText(R.string.profile_onboarding_fourth_step_fav_teams_body);
    }

    @Override
    public void setPopularTitle() {
        // Hides the title instead of setting text, because this step shows no popular heading.
        popularElementsTitle.setVisibility(View.GONE);
    }

    @Override
    public void searchElement(String queryName) {
        // Unlike the event step, this search shows no loading spinner.
        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", queryName);
        // Only the name key is sent. An empty name is what fills the first list and the list for a
        // cleared box.
        apiService.searchFavouriteTeams(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<FavouriteTeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // showToast itself returns early when the fragment is detached.
                        showToast(R.string.error_generic);
                    }

                    @Override
                    public void onNext(FavouriteTeamList favouriteTeamList) {
                        // An empty result, even for the empty name, clears the list and shows the
                        // adapter's header.
                        if (favouriteTeamList.getFavouriteTeams().isEmpty()) {
                            showNoResults(true);
                            return;
                        }
                        ArrayList<Element> searchElements = new ArrayList<>();
                        // Copies the items into a list of Element, the type the adapter's refresh
                        // takes.
                        for (FavouriteTeam favouriteTeam: favouriteTeamList.favouriteTeams) {
                            searchElements.add(favouriteTeam);
                        }
                        searchElementsAdapter.refreshTimeline(searchElements, queryName);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * When the box is cleared, this runs an empty search instead of showing the popular container.
     * The base watcher has already hidden that container on the first typed character, and it
     * stays hidden.
     */
    @Override
    protected void showPopularEvents() {
        searchElement("");
    }

    /**
     * The first list comes from the same empty-name search, not from a popular request.
     */
    @Override
    public void initPopularElements() {
        searchElement("");
    }
}
