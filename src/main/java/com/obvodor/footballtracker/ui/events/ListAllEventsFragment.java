/*
 * Lists events that match city, country and played filters in a one-column list with dividers.
 * newInstance stores the filters, readBundle restores them, and loadData sends them with the page
 * iteration to the event search endpoint. Each response goes to onDataLoaded and then to
 * hideLoading, which gets a no-elements message only when nothing is listed; errors show a generic
 * message instead. The options menu is replaced by one whose search item starts a competition
 * search.
 */
package com.obvodor.footballtracker.ui.events;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.CompetitionsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.EventList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class ListAllEventsFragment extends ElementTabFragment {

    private String cityFilter;
    private String countryFilter;
    /**
     * Zero, the default when the argument is absent, means no played filter is sent.
     */
    private int playedFilter;

    public static ListAllEventsFragment newInstance(String city, String country, int played) {
        ListAllEventsFragment fragment = new ListAllEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityFilter", city);
        bundle.putString("countryFilter", country);
        bundle.putInt("playedFilter", played);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPagination();
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by others first, so only this list's menu appears.
        menu.clear();
        inflater.inflate(R.menu.competition_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_event) {
            searchCompetitions();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void readBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cityFilter = bundle.getString("cityFilter");
            countryFilter = bundle.getString("countryFilter");
            playedFilter = bundle.getInt("playedFilter", 0);
        }
    }

    @Override
    protected void addDecoration() {
        // A grid with one span behaves as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        elementRecyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, 1));
        elementRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new CompetitionsArrayAdapter(parentActivity, api);
    }

    @Override
    public void loadData(int iteration) {
        // The loading indicator shows only while nothing is listed yet, so later pages load
        // without hiding the current list.
        if(adapter.getData().isEmpty()) {
            showLoading();
        }
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject a = api.getAuthentication();
        // idElement comes from the base class; it goes on the authentication object sent with the
        // query.
        a.setId(idElement);

        Map<String, Object> m = new HashMap<>();
        // The name is left blank and the type is fixed at 0; city and country are passed as read,
        // even when null.
        m.put("name", "");
        m.put("city", cityFilter);
        m.put("country", countryFilter);
        m.put("type", 0);
        // played is sent only when positive; for example, a playedFilter of 0 leaves it out of the
        // query.
        if (playedFilter > 0) {
            m.put("played", playedFilter);
        }
        m.put("iteration", iteration);
        Flowable<EventList> call = apiService.searchEvents(a.getAuthenticationMap(m));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<EventList>() {
                               @Override
                               public void onSubscribe(Subscription s) {
                                   s.request(Long.MAX_VALUE);
                               }

                               @Override
                               public void onError(Throwable t) {
                                   // Responses that arrive after the fragment is detached are
                                   // ignored, because getString would throw without a context.
                                   if(!isAdded()) {
                                       return;
                                   }
                                   hideLoading(getString(R.string.error_generic));
                               }

                               @Override
                               public void onComplete() {

                               }

                               @Override
                               public void onNext(EventList elements) {
                                   if(!isAdded()) {
                                       return;
                                   }
                                   onDataLoaded(elements.getCompetitions());
                                   // The no-elements message is passed only when both the adapter
                                   // data and this response are empty; otherwise null is passed.
                                   hideLoading(adapter.getData().isEmpty()&&elements.getCompetitions().isEmpty()?getString(R.string.no_elements):null);
                               }
                           }
                );
    }
}
