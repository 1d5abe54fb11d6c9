/*
 * Shows the members of one team and reloads them when a ReloadPlayersEvent is posted on the
 * application's Otto bus. The fragment is registered on the bus only between onResume and onPause,
 * so events posted while it is paused are not received. Each load shows the placeholder, fetches
 * the members by team id, then sets the adapter's sport id and clears its elements before
 * appending the response. Because of that clearing step, a reload replaces the list instead of
 * adding to it.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.ReloadPlayersEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.PlayerMembers;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ElementPlayersFragment extends ElementTabFragment {
    private Bus bus = FootballTrackerApplication.getBus();

    /**
     * Only the team id is put into the arguments, so the base class's photoUrl stays null for this
     * tab.
     */
    public static ElementPlayersFragment newInstance(String photoUrl, long idTeam) {
        ElementPlayersFragment fragment = new ElementPlayersFragment();
        Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
        fragment.setArguments(args);
        return fragment;
    }

    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the bus never holds this
        // fragment while it is paused.
        this.bus.register(this);
    }

    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
    }

    @Subscribe
    public void reloadData(ReloadPlayersEvent reloadEvent) {
        // Page 0 means showFooter adds no loading footer; the full placeholder is shown instead.
        loadData(0);
    }

    public void loadData(int page) {
        showLoading();
        ApiInterface apiService = (ApiInterface) ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = this.api.getAuthentication();
        authentication.setId(this.idElement);
        apiService.getmembersTeam(authentication).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<PlayerMembers>() {
            public void onSubscribe(Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            public void onError(Throwable e) {
                if (ElementPlayersFragment.this.isAdded()) {
                    ElementPlayersFragment.this.hideLoading(ElementPlayersFragment.this.getString(R.string.error_generic));
                }
            }

            public void onComplete() {
            }

            public void onNext(PlayerMembers t) {
                if (ElementPlayersFragment.this.isAdded()) {
                    String message = null;
                    // An empty response always shows no_players, even when players were listed
                    // before, because the list is cleared below.
                    if (t.getPlayers().isEmpty()) {
                        message = ElementPlayersFragment.this.getString(R.string.no_players);
                    }
                    ElementPlayersFragment.this.hideLoading(message);
                    ElementPlayersFragment.this.adapter.setIdSport(t.idSport);
                    // Clearing first keeps a reload from appending a second copy of the same
                    // members.
                    ElementPlayersFragment.this.adapter.cleanElements();
                    ElementPlayersFragment.this.onDataLoaded(t.getPlayers());
                }
            }
        });
    }

    /**
     * Left empty so an empty team does not trigger the base behaviour of setting the adapter error
     * and removing the scroll listener; the no_players placeholder text stays visible.
     */
    protected void onListEmpty() {
    }
}
