/*
 * Lists the featured live tournaments fetched from the server. loadData requests them with the
 * authentication parameters on a new thread. On the main thread, storeTournaments first upserts
 * each result into the local ftLive table, and then the results go to onDataLoaded for the
 * CompetitionsArrayAdapter from getAdapter. The loading indicator appears only while the list is
 * empty, and hideLoading gets a message when nothing is shown or the request fails.
 */
package com.obvodor.footballtracker.ui.ftlive;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.CompetitionsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.model.FtLive;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * The featured live tournaments, as the server lists them. Each one is kept in the local ftLive
 * table, where the event screen finds its name and picture; a tap opens the event.
 */
public class ListFtLiveFragment extends ElementTabFragment {

    public static ListFtLiveFragment newInstance() {
        return new ListFtLiveFragment();
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new CompetitionsArrayAdapter(parentActivity, api);
    }

    @Override
    public void loadData(int iteration) {
        // The spinner only covers an empty list, so a reload over existing rows keeps them
        // visible.
        if (adapter.getData().isEmpty()) {
            showLoading();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getTournamentsLive(api.getAuthentication().getAuthenticationMap(new HashMap<>()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests everything at once; without a request no item would ever be
                        // delivered to onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(EventList events) {
                        // The answer can arrive after the fragment is detached, when getString and
                        // the views would fail, so late results are dropped.
                        if (!isAdded()) {
                            return;
                        }
                        storeTournaments(events);
                        onDataLoaded(events.getCompetitions());
                        // The message is no_elements only when the adapter still holds no rows
                        // after onDataLoaded; otherwise null is passed.
                        hideLoading(adapter.getData().isEmpty() ? getString(R.string.no_elements) : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void storeTournaments(EventList events) {
        for (Event event : events.getCompetitions()) {
            FtLive ftLive = new FtLive();
            ftLive.set_id(event.get_id());
            ftLive.setName(event.getName());
            ftLive.setPhotoUrl(event.getPhotoUrl());
            // An upsert keyed on the tournament id: a row that already exists is updated, so
            // repeated loads of the same id update it instead of inserting it again.
            if (dataHelper.getLiveTournamentById(ftLive.get_id()) != null) {
                dataHelper.update(ftLive);
            } else {
                dataHelper.insert(ftLive);
            }
        }
    }
}
