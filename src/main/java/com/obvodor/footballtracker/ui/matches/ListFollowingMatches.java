/*
 * A paged tab of followed matches, optionally filtered by city and country. The filters travel
 * through fragment arguments: newInstance stores them and readBundle reads them back. loadData
 * receives a page number, requests that page, and passes the matches to onDataLoaded. It drives
 * the loading indicator through showLoading and hideLoading.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.MatchesArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.MatchesList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ListFollowingMatches extends ElementTabFragment {

    private String cityFilter;
    private String countryFilter;

    /**
     * Values are stored as given; ListMatchesFragment passes empty strings when no filter is
     * wanted.
     */
    public static ListFollowingMatches newInstance(String city, String country) {
        ListFollowingMatches listFragment = new ListFollowingMatches();
        Bundle args = new Bundle();
        args.putString("cityFilter", city);
        args.putString("countryFilter", country);
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Of the array-backed tabs here, only this one switches on pagination.
        addPagination();
    }

    @Override
    public void readBundle() {
        // With no arguments both filters stay null and are sent that way.
        Bundle args = getArguments();
        if (args != null) {
            cityFilter = args.getString("cityFilter");
            countryFilter = args.getString("countryFilter");
        }
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new MatchesArrayAdapter(parentActivity, null, api);
    }

    @Override
    public void loadData(int iteration) {
        // The spinner shows only while the list is still empty, so loading a later page does not
        // cover rows already shown.
        if (adapter.getData().isEmpty()) {
            showLoading();
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The authentication id is set from idElement.
        authenticationObject.setId(idElement);
        HashMap<String, Object> objectMap = new HashMap<>();
        // The name filter is always sent empty.
        objectMap.put("name", "");
        objectMap.put("city", cityFilter);
        objectMap.put("country", countryFilter);
        // The iteration value selects which page the server returns.
        objectMap.put("iteration", iteration);
        apiInterface.getFollowingMatches(authenticationObject.getAuthenticationMap(objectMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MatchesList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The response can arrive after the fragment is detached, and getString
                        // needs an attached fragment, so late callbacks are dropped.
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(MatchesList matchesList) {
                        if (!isAdded()) {
                            return;
                        }
                        // The no-elements message appears only when both the list so far and this
                        // page are empty; for example, a second page with no matches after a first
                        // page of rows passes null and simply hides the spinner.
                        hideLoading(adapter.getData().isEmpty() && matchesList.getMatches()
                                .isEmpty() ? getString(R.string.no_elements) : null);
                        onDataLoaded(matchesList.getMatches());
                    }
                });
    }
}
