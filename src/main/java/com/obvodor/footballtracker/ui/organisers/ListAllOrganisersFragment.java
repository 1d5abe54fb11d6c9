/*
 * Shows a paged list of organisers matching optional name, city and country filters. newInstance
 * stores the filters as fragment arguments, and readBundle copies them back into fields. Each
 * loadData call sends the filters together with the page number in a single search request and
 * passes the returned players to the inherited onDataLoaded. The options menu is replaced by the
 * team list menu, whose search item calls searchOrganisers.
 */
package com.obvodor.footballtracker.ui.organisers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.OrganisersAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ListAllOrganisersFragment extends ElementTabFragment {
    public static final String TAG = ListAllOrganisersFragment.class.getName();

    private String nameFilter;
    private String cityFilter;
    private String countryFilter;

    public static ListAllOrganisersFragment newInstance(String name, String city, String country) {
        ListAllOrganisersFragment fragment = new ListAllOrganisersFragment();
        Bundle args = new Bundle();
        // Null filters are allowed; ListOrganisersFragment passes null for all three.
        args.putString("nameFilter", name);
        args.putString("cityFilter", city);
        args.putString("countryFilter", country);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pagination is added before the options menu is enabled.
        addPagination();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any entries left by the host, so only the team list menu items
        // appear.
        menu.clear();
        inflater.inflate(R.menu.team_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_team) {
            searchOrganisers();
            return true;
        }
        // Any other item is left unhandled: the method returns false rather than delegating to
        // super.
        return false;
    }


    @Override
    public void readBundle() {
        Bundle args = getArguments();
        // Without arguments the three filters stay null and are sent as null values.
        if (args != null) {
            nameFilter = args.getString("nameFilter");
            cityFilter = args.getString("cityFilter");
            countryFilter = args.getString("countryFilter");
        }
    }

    @Override
    protected void addDecoration() {
        elementRecyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, LinearLayoutManager.VERTICAL));
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new OrganisersAdapter(parentActivity, api);
    }

    @Override
    public void loadData(int iteration) {
        // The full loading view appears only for the first page; later pages load while the
        // existing rows stay visible.
        if (adapter.getData().isEmpty()) showLoading();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // The authentication object from api is reused, with its id set to idElement before each
        // request.
        authenticationObject.setId(idElement);
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", nameFilter);
        params.put("city", cityFilter);
        params.put("country", countryFilter);
        // The page number given by the caller is sent alongside the three filters, any of which
        // may be null.
        params.put("iteration", iteration);
        apiService.searchOrganisers(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The fragment may have been detached while the request ran, and getString
                        // would then fail, so the callback stops here.
                        if (!isAdded()) return;
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onNext(PlayerList result) {
                        if (!isAdded()) return;
                        // The empty message appears only when the list held nothing before and
                        // this page is also empty, as with a first page of zero players; an empty
                        // later page simply ends loading with null.
                        hideLoading(adapter.getData().isEmpty() && result.getPlayers().isEmpty() ? getString(R.string.no_elements) : null);
                        onDataLoaded(result.getPlayers());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
