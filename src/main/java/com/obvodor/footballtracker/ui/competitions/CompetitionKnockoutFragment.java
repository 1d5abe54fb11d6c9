/*
 * Shows a competition's knockout bracket as two horizontally scrolling lists, one for the main
 * rounds and one for the consolation rounds. newInstance packs the competition and an admin flag
 * into the arguments, and onViewCreated reads them back. It then shows a blinking loading
 * placeholder, wires both lists to their own adapters and calls loadRounds. The single response
 * fills both adapters and swaps the placeholder for the lists or for an empty or error message.
 * Callbacks do nothing once the fragment is no longer added.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.RoundsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.KnockoutList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class CompetitionKnockoutFragment extends BaseFragment {
    @BindView(R.id.rounds_recyclerview)
    RecyclerView roundsRecycler;
    @BindView(R.id.rounds_consolation_recyclerview)
    RecyclerView roundsConsolationRecycler;
    @BindView(R.id.empty_container)
    public View emptyContainer;
    @BindView(R.id.empty_picture)
    public ImageView emptyPicture;
    @BindView(R.id.text_placeholder)
    public TextView textPlaceholder;
    @BindView(R.id.toolbar_no_actionbar)
    Toolbar toolbar;

    private RoundsArrayAdapter adapter;
    private RoundsArrayAdapter consolationsAdapter;
    private Competition competition;

    /**
     * The bundle keys must match those read in onViewCreated. Arguments survive fragment
     * recreation, which is why the competition travels this way.
     */
    public static CompetitionKnockoutFragment newInstance(Competition competition, boolean isAdmin) {
        CompetitionKnockoutFragment fragment = new CompetitionKnockoutFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        bundle.putBoolean("com.obvodor.footballtracker.ADMIN", isAdmin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View aview, Bundle args) {
        // Relies on the arguments set by newInstance; competition must be non-null because
        // loadRounds reads its id.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");

        boolean isAdmin = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false);
        // Non-admins get no toolbar. The matchdays tab hides its toolbar under the opposite
        // condition.
        if (!isAdmin)
            toolbar.setVisibility(View.GONE);

        // The loading state stays on screen until a callback in loadRounds clears the blink and
        // replaces the text.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);

        super.onViewCreated(aview, args);

        // A span count of 1 with horizontal orientation puts the items in a single row that
        // scrolls sideways, one entry per round.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.HORIZONTAL, false);
        adapter = new RoundsArrayAdapter(parentActivity, competition);
        roundsRecycler.setLayoutManager(layoutManager);
        roundsRecycler.setAdapter(adapter);

        GridLayoutManager layoutManager2 = new GridLayoutManager(parentActivity, 1, RecyclerView.HORIZONTAL, false);
        consolationsAdapter = new RoundsArrayAdapter(parentActivity, competition);
        roundsConsolationRecycler.setLayoutManager(layoutManager2);
        roundsConsolationRecycler.setAdapter(consolationsAdapter);

        // Both lists stop dispatching nested scroll events, so a scrolling parent does not react
        // to their gestures.
        roundsRecycler.setNestedScrollingEnabled(false);
        roundsConsolationRecycler.setNestedScrollingEnabled(false);

        loadRounds();

    }

    /**
     * The authentication object from the base's api gets the competition id set on it and is sent
     * as the request. Work runs on a new thread, and results come back on the main thread where
     * views may be touched.
     */
    private void loadRounds() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        apiService.getCompetitionKnockout(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<KnockoutList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests an unbounded number of items, so backpressure never holds back
                        // delivery.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The response can arrive after the fragment is detached; touching views
                        // or resources then would fail, so the callback returns early.
                        if (!isAdded())
                            return;
                        textPlaceholder.clearAnimation();
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(KnockoutList knockoutList) {
                        if (!isAdded())
                            return;
                        textPlaceholder.clearAnimation();
                        // When the knockout list is empty, the placeholder stays visible showing
                        // no_elements, even if consolation rounds exist. Otherwise the whole empty
                        // container is hidden.
                        if (knockoutList.getKnockouts().isEmpty()) {
                            textPlaceholder.setText(getString(R.string.no_elements));
                        } else {
                            emptyContainer.setVisibility(View.GONE);
                        }
                        // Both adapters are updated in every case, including an empty main list.
                        adapter.updateContent(knockoutList.getKnockouts());
                        consolationsAdapter.updateContent(knockoutList.getKnockoutsConsolations());
                    }
                });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the main rounds adapter is redrawn after a configuration change; the consolation
        // adapter is left as it is.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIdView() {
        return R.layout.competition_knockout_fragment;
    }
}
