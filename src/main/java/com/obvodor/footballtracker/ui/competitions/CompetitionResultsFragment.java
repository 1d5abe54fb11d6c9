/*
 * Shows the finished matches of a competition in a single-column list. onViewCreated reads the
 * competition from the arguments, hides the toolbar when an admin flag is set, sets up the adapter
 * and the optional fab scroll handling, and then fetches results. When no matches come back, the
 * message depends on whether the competition has started; when matches do come back, the
 * placeholder container is hidden. Like the ranking tab, it ignores responses that arrive once the
 * fragment is no longer added.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class CompetitionResultsFragment extends BaseFragment {

    @BindView(R.id.banner_news)
    View bannerNews;

    @BindView(R.id.text_placeholder)
    public TextView textPlaceholder;

    @BindView(R.id.recycler_view)
    RecyclerView competitionRecyclerView;

    @BindView(R.id.empty_picture)
    public ImageView emptyPicture;

    @BindView(R.id.empty_container)
    public View emptyContainer;

    private CompetitionViewAdapter adapter;
    private Competition competition;

    private CompetitionFragment.CompetitionFabListener competitionFabListener;

    public CompetitionResultsFragment() {
    }

    public static CompetitionResultsFragment newInstance(Competition competition) {
        CompetitionResultsFragment fragment = new CompetitionResultsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the ranking tab, attaching the listener here does not hide the fab.
     */
    void addCompetitionFabListener(CompetitionFragment.CompetitionFabListener listener) {
        this.competitionFabListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyContainer.setVisibility(View.VISIBLE);
        // The picture stays hidden while loading and in every outcome in this class; only the text
        // shows.
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);

        // The competition is read here rather than in onCreate. newInstance does not store the
        // ADMIN flag, so it reads false unless the arguments gain that key some other way.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        if (getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false)){
            toolbar.setVisibility(View.GONE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        adapter = new CompetitionViewAdapter(parentActivity, competition);
        competitionRecyclerView.addItemDecoration(new SportsItemDecoration(spacingInPixels));
        competitionRecyclerView.setLayoutManager(layoutManager);
        competitionRecyclerView.setAdapter(adapter);

        if (competitionFabListener != null) {
            competitionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Same test as dy != 0: any vertical movement hides the fab until scrolling
                    // goes idle.
                    if (dy > 0 || dy < 0) {
                        competitionFabListener.hideFabButton();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        competitionFabListener.showFabButton();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Shows the fab at first once the scroll handling is in place.
            competitionFabListener.showFabButton();
        }
        loadMatches();
    }

    private void loadMatches() {
        // API CONNECTION
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        // Always uses this competition's own _id, with no parent lookup as the ranking tab does.
        authenticationObject.setId(competition.get_id());
        apiService.getCompetitionResults(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MatchesList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MatchesList matchesList) {
                        if (!isAdded()) {
                            return;
                        }
                        textPlaceholder.clearAnimation();
                        if (matchesList.getMatches().isEmpty()) {
                            // A competition that has not started shows its start date from
                            // getFromStart, formatted in medium style, inside the fixtures_empty
                            // text. One that has started but has no matches shows no_results.
                            if (competition.isNotReady()) {
                                // competition has not started yet
                                String dateStarts = Utils.formatStringDateToMedium(competition.getFromStart());
                                textPlaceholder.setText(getString(R.string.fixtures_empty, dateStarts));
                            } else {
                                textPlaceholder.setText(getString(R.string.no_results));
                            }
                        } else {
                            emptyContainer.setVisibility(View.GONE);
                        }
                        // update data
                        adapter.updateTimeline(matchesList.getMatches());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        // On error the empty container stays visible with a generic message.
                        textPlaceholder.clearAnimation();
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public int getIdView() {
        return R.layout.team_tab_fragment;
    }

}
