/*
 * Lists the teams of one club in a tab. The club id goes into the fragment arguments and ends up
 * in idElement through the base class's readBundle. loadData fetches the club's teams in one
 * request and passes them to the base class's onDataLoaded. The loading placeholder appears only
 * while the adapter is still empty, and the no-elements message appears only when both the list
 * and the response are empty. Any request error shows the generic error text instead.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.TeamsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ClubTeamsFragment extends ElementTabFragment {
    public static ClubTeamsFragment newInstance(long idClub) {
        ClubTeamsFragment fragment = new ClubTeamsFragment();
        Bundle args = new Bundle();
        // Stored under the ID_TEAM key because ElementTabFragment.readBundle reads only that key
        // into idElement.
        args.putLong("com.obvodor.footballtracker.ID_TEAM", idClub);
        fragment.setArguments(args);
        return fragment;
    }

    protected void addDecoration() {
        this.elementRecyclerView.addItemDecoration(new DividerItemDecoration(this.parentActivity, 1));
    }

    public BaseViewAdapter getAdapter() {
        // Replaces the base TeamViewAdapter; initFields calls this after readBundle, so api and
        // parentActivity are already available here.
        return new TeamsArrayAdapter(this.parentActivity, null, this.api, false);
    }

    public void loadData(int page) {
        if (this.adapter.getData().isEmpty()) {
            showLoading();
        }
        ApiInterface apiService = (ApiInterface) ApiClient.getClient().create(ApiInterface.class);
        // The request sends only the authentication object carrying the club id, so the page
        // argument does not reach the server.
        AuthenticationObject authentication = this.api.getAuthentication();
        authentication.setId(this.idElement);
        apiService.getClubTeams(authentication).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<TeamList>() {
            public void onSubscribe(Subscription subscription) {
                // Unbounded demand, so the single response is delivered without further requests.
                subscription.request(Long.MAX_VALUE);
            }

            public void onError(Throwable e) {
                // The callback can arrive after the fragment has been detached; isAdded guards
                // getString and the view calls.
                if (ClubTeamsFragment.this.isAdded()) {
                    ClubTeamsFragment.this.hideLoading(ClubTeamsFragment.this.getString(R.string.error_generic));
                }
            }

            public void onComplete() {
            }

            public void onNext(TeamList t) {
                if (ClubTeamsFragment.this.isAdded()) {
                    String message = null;
                    // The message is set only when nothing is shown yet and the response is empty.
                    // For example, if 10 teams are already listed and the response is empty, the
                    // placeholder is hidden with no message.
                    if (ClubTeamsFragment.this.adapter.getData().isEmpty()) {
                        if (t.getTeams().isEmpty()) {
                            message = ClubTeamsFragment.this.getString(R.string.no_elements);
                        }
                    }
                    ClubTeamsFragment.this.hideLoading(message);
                    ClubTeamsFragment.this.onDataLoaded(t.getTeams());
                }
            }
        });
    }
}
