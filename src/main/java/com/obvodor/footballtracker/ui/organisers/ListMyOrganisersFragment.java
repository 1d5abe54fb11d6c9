/*
 * Shows the signed-in user's own organisers in a single list. While loading, it displays the empty
 * container with a blinking loading text. The response stops the blink and either keeps the
 * container with a no-organisers message or hides it, then passes the players to onDataLoaded.
 * Because this fragment manages its own placeholder, the inherited no-elements message is turned
 * off.
 */
package com.obvodor.footballtracker.ui.organisers;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.OrganisersAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.ui.views.DividerItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ListMyOrganisersFragment extends ElementTabFragment {

    public static ListMyOrganisersFragment newInstance() {
        return new ListMyOrganisersFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A vertical grid with one column behaves as a plain list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        elementRecyclerView.addItemDecoration(new DividerItemDecoration(parentActivity, 1));
        elementRecyclerView.setLayoutManager(gridLayoutManager);
        emptyContainer.setVisibility(View.VISIBLE);
        // The placeholder blinks until a response arrives, and clearAnimation then stops it.
        Utils.blinkView(emptyContainer);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return new OrganisersAdapter(parentActivity, api);
    }

    @Override
    public void loadData(int iteration) {
        // iteration is not sent; each call asks for the whole list at once.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getOrganisers(api.getAuthentication())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the blink stops and the placeholder text changes to the
                        // generic error, while the container stays visible.
                        emptyContainer.clearAnimation();
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onNext(PlayerList result) {
                        if (!isAdded()) return;
                        emptyContainer.clearAnimation();
                        // An empty result keeps the container shown with the no-organisers text;
                        // otherwise the container is hidden so the rows can show.
                        if (result.getPlayers().isEmpty())
                            textPlaceholder.setText(R.string.no_organisers);
                        else
                            emptyContainer.setVisibility(View.GONE);
                        onDataLoaded(result.getPlayers());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This is left empty because this fragment sets its own placeholder text in loadData.
     */
    @Override
    protected void showNoElementsMessage() {
        // do nothing
    }
}
