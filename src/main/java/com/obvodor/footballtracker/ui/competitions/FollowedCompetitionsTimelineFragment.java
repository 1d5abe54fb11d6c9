/*
 * Loads pages of the followed-competitions timeline. loadData sends an authenticated request
 * carrying page_number on a new thread, then on the main thread turns the body into Elements
 * through api.getTimeline and passes them to onDataLoaded. Whether the adapter is already empty
 * decides the loading indicator and the empty message.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

/**
 * Timeline of the user's followed competitions, paged by scrolling like the followed teams one.
 */
public class FollowedCompetitionsTimelineFragment extends ElementTabFragment {

    public static FollowedCompetitionsTimelineFragment newInstance() {
        return new FollowedCompetitionsTimelineFragment();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPagination();
    }

    public void loadData(int page) {
        // The indicator only covers an empty list, so later pages load while earlier items stay
        // visible.
        if (adapter.getData().isEmpty()) {
            showLoading();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        // The stored user id goes into the authentication object before its map is built together
        // with the page parameter.
        authentication.setId(preferences.getId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_number", page);
        apiService.getFollowingCompetitionsTimeline(authentication.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<ResponseBody>() {
                    public void onSubscribe(Subscription subscription) {
                        // Requesting without limit means the subscriber never holds back items.
                        subscription.request(Long.MAX_VALUE);
                    }

                    public void onError(Throwable e) {
                        // The response can arrive after the fragment has left its activity, when
                        // getString would throw, so nothing is done unless it is still added.
                        if (isAdded()) {
                            hideLoading(getString(R.string.error_generic));
                        }
                    }

                    public void onComplete() {
                    }

                    public void onNext(ResponseBody responseBody) {
                        if (isAdded()) {
                            ArrayList<Element> timeline = api.getTimeline(parentActivity, responseBody);
                            // The no-elements message appears only when nothing was shown before
                            // and this page is empty; an empty page 3, for example, passes null
                            // and leaves the loaded items without a message.
                            hideLoading(adapter.getData().isEmpty() && timeline.isEmpty() ? getString(R.string.no_elements) : null);
                            onDataLoaded(timeline);
                        }
                    }
                });
    }
}
