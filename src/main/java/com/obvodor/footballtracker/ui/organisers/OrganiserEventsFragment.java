/*
 * Lists the events of one organiser whose id is passed to newInstance, where it is stored in the
 * arguments under the team id key. loadData sends the authentication object with idElement set. It
 * then hands the returned competitions to onDataLoaded and updates the loading view.
 */
package com.obvodor.footballtracker.ui.organisers;

import android.os.Bundle;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.OrganiserEventsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class OrganiserEventsFragment extends ElementTabFragment {

    public static OrganiserEventsFragment newInstance(long id) {
        OrganiserEventsFragment fragment = new OrganiserEventsFragment();
        Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.ID_TEAM", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new OrganiserEventsArrayAdapter(parentActivity);
    }

    @Override
    public void loadData(int iteration) {
        // The loading view appears only when nothing has been shown yet.
        if (adapter.getData().isEmpty()) showLoading();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idElement);
        // iteration is not used: the request carries only the authentication object, so each call
        // fetches the same list.
        apiService.getOrganiserEvents(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) return;
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onNext(EventList result) {
                        // Stops when the fragment is no longer attached, since getString and the
                        // view updates need it.
                        if (!isAdded()) return;
                        // The data is added before hideLoading, so the empty check below sees the
                        // list after this result; the no-elements message appears only when both
                        // the list and this result are empty.
                        onDataLoaded(result.getCompetitions());
                        hideLoading(adapter.getData().isEmpty() && result.getCompetitions().isEmpty() ?
                                getString(R.string.no_elements) : null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
