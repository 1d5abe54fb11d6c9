/*
 * Shows a paged timeline for the teams the user follows. It is the one tab in this package that
 * attaches the base class's scroll pagination, so nearing the end of the list requests the next
 * page. The request uses the user's id from preferences rather than idElement. The raw response
 * body is turned into elements by api.getTimeline. The loading placeholder and the no-elements
 * message appear only while the list is still empty.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.view.View;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

public class FollowedTeamsTimelineFragment extends ElementTabFragment {
    private static final String TAG = FollowedTeamsTimelineFragment.class.getSimpleName();

    public static FollowedTeamsTimelineFragment newInstance() {
        return new FollowedTeamsTimelineFragment();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, which has already bound the views, set up the adapter
        // and requested page 0.
        addPagination();
    }

    public void loadData(int page) {
        if (this.adapter.getData().isEmpty()) {
            showLoading();
        }
        ApiInterface apiService = (ApiInterface) ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = this.api.getAuthentication();
        // The timeline belongs to the signed-in user, so the id comes from preferences rather than
        // the fragment arguments.
        authentication.setId(this.preferences.getId());
        HashMap<String, Object> params = new HashMap();
        // page is the base class's currentPage, the number of pages that have returned data so
        // far.
        params.put("page_number", page);
        apiService.getFollowingTeamsTimeline(authentication.getAuthenticationMap(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<ResponseBody>() {
            public void onSubscribe(Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            public void onError(Throwable e) {
                if (FollowedTeamsTimelineFragment.this.isAdded()) {
                    FollowedTeamsTimelineFragment.this.hideLoading(FollowedTeamsTimelineFragment.this.getString(R.string.error_generic));
                    String str = FollowedTeamsTimelineFragment.TAG;
                }
            }

            public void onComplete() {
            }

            public void onNext(ResponseBody responseBody) {
                if (FollowedTeamsTimelineFragment.this.isAdded()) {
                    // Parsing runs in onNext, which observeOn places on the main thread.
                    ArrayList<Element> timeline = FollowedTeamsTimelineFragment.this.api.getTimeline(FollowedTeamsTimelineFragment.this.parentActivity, responseBody);
                    // If a later page comes back empty, the placeholder is hidden with no message,
                    // and onDataLoaded then calls onListEmpty. That sets the adapter error and
                    // removes pagination.
                    FollowedTeamsTimelineFragment.this.hideLoading(FollowedTeamsTimelineFragment.this.adapter.getData().isEmpty() && timeline.isEmpty() ? FollowedTeamsTimelineFragment.this.getString(R.string.no_elements) : null);
                    FollowedTeamsTimelineFragment.this.onDataLoaded(timeline);
                }
            }
        });
    }
}
