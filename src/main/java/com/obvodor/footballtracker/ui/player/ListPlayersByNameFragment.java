/*
 * Shows a paged list of players for one age group, fetched from the remote API, with an
 * options-menu toggle between name order and ranking order. The age group and the starting order
 * come from the fragment arguments set by newInstance and are read back in readBundle. Paging
 * calls from the base class go through loadData, which appends results, while the menu toggle
 * reloads from iteration 0 and replaces the shown list. Each request runs on a new background
 * thread, and its results are delivered on the main thread.
 */
package com.obvodor.footballtracker.ui.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.RankingPlayersAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ListPlayersByNameFragment extends ElementTabFragment {

    public static final String TAG = ListPlayersByNameFragment.class.getName();
    private long idAgeGroup;
    private String order;

    /**
     * Stores both values in the arguments bundle so they are kept when the system re-creates the
     * fragment; an empty or null order means name order.
     */
    public static ListPlayersByNameFragment newInstance(long idAgeGroup, String order) {
        ListPlayersByNameFragment fragInfo = new ListPlayersByNameFragment();
        Bundle args = new Bundle();
        args.putLong("id_age_group", idAgeGroup);
        args.putString("order", order);
        fragInfo.setArguments(args);
        return fragInfo;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    //Read Bundle
    @Override
    public void readBundle() {
        // Fields keep their defaults (0 and null) when no arguments were set; a null order behaves
        // like name order.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.idAgeGroup = bundle.getLong("id_age_group");
            this.order = bundle.getString("order");
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //clear menu
        menu.clear();
        inflater.inflate(R.menu.players_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles between two states: an empty or null order switches to "ranking", any other
        // value goes back to null, meaning name order. The icon and title are changed to match the
        // new state, and the list then reloads from the first page.
        if (item.getItemId() == R.id.order) {
            if (TextUtils.isEmpty(this.order)) {
                item.setIcon(R.drawable.ic_sort_number_up);
                item.setTitle(R.string.by_ranking);
                this.order = "ranking";
            } else {
                this.order = null;
                item.setIcon(R.drawable.ic_sort_alpha_up);
                item.setTitle(R.string.by_name);
            }
            this.refreshData(0, true);
            return true;
        }
        return false;
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new RankingPlayersAdapter(parentActivity, api);
    }

    @Override
    public void loadData(int iteration) {
        // Paging loads add their page to the list instead of replacing it.
        this.refreshData(iteration, false);
    }

    /**
     * With replaceAll true, the results replace the whole list; otherwise they are appended as the
     * next page.
     */
    private void refreshData(int iteration, boolean replaceAll) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idElement);
        HashMap<String, Object> data = new HashMap<>();
        data.put("id_age_group", this.idAgeGroup);
        data.put("order", this.order);
        // Iteration is the page index; 0 requests the first page.
        data.put("iteration", iteration);
        apiService.searchPlayers(authenticationObject.getAuthenticationMap(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Asks for every item at once, so the stream is not throttled by
                        // backpressure.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Results can arrive after the fragment has been detached, when getString
                        // and the list callbacks can no longer be used, so late results are
                        // dropped.
                        if (!isAdded())
                            return;
                        hideLoading(getString(R.string.error_generic));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PlayerList playerList) {
                        if (!isAdded())
                            return;
                        if (playerList != null) {
                            adapter.setIdSport(playerList.idSport);
                        }
                        if (replaceAll) {
                            onDataReplaced(playerList.getPlayers());
                        } else {
                            onDataLoaded(playerList.getPlayers());
                        }
                    }
                });
    }
}
