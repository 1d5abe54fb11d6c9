/*
 * Paged list of a team's timeline entries. newInstance stores the team id and photo URL as
 * arguments, and onViewCreated calls addPagination. loadData fetches one page for the given page
 * number. Each response body is parsed into Element items by api.getTimeline and passed to
 * onDataLoaded, with the loading indicator and the empty-list message handled around it.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

public class TeamTimelineFragment extends ElementTabFragment {

    public static TeamTimelineFragment newInstance(String photoUrl, long idTeam) {

        TeamTimelineFragment fragment = new TeamTimelineFragment();

        Bundle args = new Bundle();
        args.putLong("com.obvodor.footballtracker.ID_TEAM", idTeam);
        args.putString("com.obvodor.footballtracker.PHOTO_URL", photoUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addPagination();
    }

    /**
     * Nothing extra happens when the list is empty; the empty message is instead passed to
     * hideLoading in loadData.
     */
    @Override
    protected void onListEmpty() {
    }

    @Override
    public void loadData(int pageNumber) {

        // For an idElement of 1 or less, no request is made and no loading indicator is shown.
        if (idElement <= 1) return;

        // The loading indicator shows only while nothing is displayed, so fetching a later page
        // keeps current items visible.
        if (adapter.getData().isEmpty()) showLoading();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        // The id goes both into the authentication object and into the id_team parameter.
        authenticationObject.setId(idElement);

        Map<String, Object> params = new HashMap<>();

        params.put("page_number", pageNumber);
        params.put("id_team", idElement);

        Flowable<ResponseBody> newsFlowable = apiService.getTeamTimeline(authenticationObject.getAuthenticationMap(params))
                                                        .subscribeOn(Schedulers.newThread())
                                                        .observeOn(AndroidSchedulers.mainThread());

        newsFlowable.subscribe(new FlowableSubscriber<ResponseBody>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onError(Throwable e) {
                // A late error after detach is ignored, since getString needs an attached
                // fragment.
                if (!isAdded()) return;

                hideLoading(getString(R.string.error_generic));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ResponseBody listResponseBody) {
                if (!isAdded()) return;

                ArrayList<Element> newItems = api.getTimeline(parentActivity, listResponseBody);
                adapter.setMatchesColor(false);

                // The no-elements message shows only when nothing was displayed before and this
                // page is empty. For example, page 1 with 0 items gives the message, while an
                // empty later page after 20 shown items passes null.
                hideLoading(adapter.getData().isEmpty() && newItems.isEmpty()
                    ? getString(R.string.no_elements)
                    : null);

                // New items are passed on after hideLoading, even when the page was empty.
                onDataLoaded(newItems);
            }

        });
    }
}
