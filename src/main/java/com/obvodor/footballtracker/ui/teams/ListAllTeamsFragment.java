/*
 * Shows a paged list of teams fetched from the server, filtered by the city and country passed in
 * through the fragment arguments. newInstance stores the filters and the from-profile flag in a
 * Bundle, readBundle copies them back into fields, and getAdapter hands the flag to the team
 * adapter. Each call to loadData sends one search request for the given page on a new thread. The
 * result is delivered on the main thread, where it ends the loading state and passes the teams to
 * onDataLoaded. Pagination is attached in onViewCreated, and the options menu offers a team
 * search.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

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

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ListAllTeamsFragment extends ElementTabFragment {

    /**
     * Read back from the arguments in readBundle and sent unchanged as the city and country of
     * every search request; either is null if the argument was never stored.
     */
    private String cityFilter;
    private String countryFilter;

    private boolean fromProfile;

    public static ListAllTeamsFragment newInstance(String cityFilter, String countryFilter, boolean fromProfile) {
        ListAllTeamsFragment fragment = new ListAllTeamsFragment();
        Bundle args = new Bundle();
        args.putString("cityFilter", cityFilter);
        args.putString("countryFilter", countryFilter);
        // The key must match the one readBundle reads, or the flag silently falls back to false.
        args.putBoolean("com.obvodor.footballtracker.FROM_PROFILE", fromProfile);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addPagination();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing before inflating leaves only the team list menu's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.team_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.search_team) {
            searchTeams();
            return true;
        }
        // Returning false leaves any item other than search to other handlers.
        return false;
    }

    @Override
    public void readBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cityFilter = arguments.getString("cityFilter");
            countryFilter = arguments.getString("countryFilter");
            fromProfile = arguments.getBoolean("com.obvodor.footballtracker.FROM_PROFILE", false);
        }
    }

    @Override
    protected void addDecoration() {
        // A one-column vertical grid, so it lays out like a plain list with dividers between rows.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        elementRecyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, 1));
        elementRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new TeamsArrayAdapter(parentActivity, null, api, fromProfile);
    }

    @Override
    public void loadData(int page) {

        // The loading indicator is only shown while nothing is listed yet, so when rows are
        // already shown a new page loads without hiding them.
        if (adapter.getData().isEmpty()) {
            showLoading();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The element id is set on the authentication object before its map is built, so the
        // request carries it together with the credentials.
        authenticationObject.setId(idElement);
        HashMap<String, Object> data = new HashMap<>();

        data.put("name", "");
        data.put("city", cityFilter);
        data.put("country", countryFilter);
        // The page number is sent as the iteration value. The name is always sent empty, so only
        // the city, country and page vary between calls.
        data.put("iteration", page);
        apiService.searchTeams(authenticationObject.getAuthenticationMap(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for unbounded demand so every TeamList the stream emits is
                        // delivered without further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Results can arrive after the fragment is detached, and getString needs
                        // an attached context, so the callback stops here instead.
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        if (!isAdded()) {
                            return;
                        }
                        // The no-elements message appears only when both the list and this page
                        // are empty. For example, a first page with zero teams shows it, while an
                        // empty page after 20 listed teams passes null and just ends the loading
                        // state.
                        hideLoading(adapter.getData().isEmpty() && teamList.getTeams().isEmpty()? getString(R.string.no_elements):null);

                        onDataLoaded(teamList.getTeams());
                    }

                });
    }
}
