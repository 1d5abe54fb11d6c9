/*
 * Shows a competition's matches in a vertical list. newInstance stores the competition in the
 * arguments, and onViewCreated shows a blinking loading placeholder, reads the arguments, wires
 * the adapter and calls loadMatches. The response replaces the placeholder with the list or with
 * an empty or error text. Both callbacks do nothing once the fragment is no longer added.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CompetitionViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.MatchesList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class CompetitionMatchesFragment extends BaseFragment {
    @BindView(R.id.text_placeholder)
    public TextView textPlaceholder;
    @BindView(R.id.recycler_view)
    RecyclerView teamRecyclerView;
    @BindView(R.id.empty_picture)
    public ImageView emptyPicture;
    @BindView(R.id.empty_container)
    public View emptyContainer;

    private CompetitionViewAdapter adapter;
    private Competition competition;

    /**
     * Only the competition is stored. The admin flag read in onViewCreated therefore falls back to
     * false for fragments made here, and the toolbar is left untouched.
     */
    public static CompetitionMatchesFragment newInstance(Competition competition) {
        CompetitionMatchesFragment fragment = new CompetitionMatchesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading state, shown before the request starts; loadMatches' callbacks clear it.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);

        // Requires the arguments from newInstance; loadMatches reads the competition's id.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        boolean isAdmin = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false);
        if (isAdmin)
            toolbar.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);

        // Item spacing in pixels from a dimension resource, applied by the decoration below.
        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        adapter = new CompetitionViewAdapter(parentActivity, competition);
        adapter.setMatchesColor(false);

        teamRecyclerView.addItemDecoration(new SportsItemDecoration(spacing));
        teamRecyclerView.setLayoutManager(layoutManager);
        teamRecyclerView.setAdapter(adapter);
        loadMatches();

    }

    @Override
    public int getIdView() {
        return R.layout.team_tab_fragment;
    }

    private void loadMatches() {
        // The blink started in onViewCreated keeps running while the request is pending and stops
        // once a result arrives.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(competition.get_id());
        apiService.getCompetitionMatches(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MatchesList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item, so the response is never held back by backpressure.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Skips view updates when the response arrives after the fragment was
                        // detached.
                        if (!isAdded())
                            return;

                        textPlaceholder.clearAnimation();
                        // On failure the container stays visible with the generic error text, and
                        // the list stays empty.
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(MatchesList matchList) {
                        if (!isAdded())
                            return;

                        textPlaceholder.clearAnimation();
                        // An empty match list keeps the container visible with fixtures_empty;
                        // otherwise the container is hidden so the list shows.
                        if (matchList.getMatches().isEmpty()) {
                            textPlaceholder.setText(getString(R.string.fixtures_empty));
                        } else {
                            emptyContainer.setVisibility(View.GONE);
                        }
                        // The adapter is updated in both cases, including with an empty list.
                        adapter.updateTimeline(matchList.getMatches());
                    }
                });
    }
}
