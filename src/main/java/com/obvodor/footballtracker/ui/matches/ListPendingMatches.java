/*
 * Tab listing matches fetched with the played flag set to 0. Unlike ListFollowingMatches, it sets
 * no id and sends no iteration, so every loadData call sends the same request whatever page number
 * it gets. It never calls addPagination.
 */
package com.obvodor.footballtracker.ui.matches;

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

public class ListPendingMatches extends ElementTabFragment {
    public static ListPendingMatches newInstance() {
        ListPendingMatches listFragment = new ListPendingMatches();
        return listFragment;
    }

    @Override
    public BaseViewAdapter getAdapter() {
        BaseViewAdapter matchesArrayAdapter = new MatchesArrayAdapter(parentActivity, null, api);
        // Uses the same setMatchesColor(false) setting as ListMyMatchesFragment.
        matchesArrayAdapter.setMatchesColor(false);
        return matchesArrayAdapter;
    }

    @Override
    public void loadData(int iteration) {
        // The spinner shows only when no rows are on screen yet.
        if (adapter.getData().isEmpty()) {
            showLoading();
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        HashMap<String, Object> objectMap = new HashMap<>();
        // Only the played flag is added to the authentication fields.
        objectMap.put("played", 0);
        apiInterface.getMatches(authenticationObject.getAuthenticationMap(objectMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MatchesList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Callbacks arriving after detach are dropped, since getString needs an
                        // attached fragment.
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
                        // The no-elements message appears only when both the current list and the
                        // response are empty; otherwise the spinner is hidden with no message.
                        hideLoading(adapter.getData().isEmpty() && matchesList.getMatches().isEmpty()
                                ? getString(R.string.no_elements) : null);
                        onDataLoaded(matchesList.getMatches());
                    }
                });
    }
}
