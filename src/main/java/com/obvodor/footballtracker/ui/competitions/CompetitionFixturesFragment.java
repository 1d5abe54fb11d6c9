/*
 * Lists one competition's fixtures. onViewCreated shows a blinking loading placeholder, reads the
 * competition from the arguments and builds a one-column list backed by CompetitionViewAdapter.
 * When a FAB listener was set beforehand, it also hides the listener's button while the list
 * scrolls and shows it again when scrolling stops. loadMatches then asks the API for the fixtures
 * on a new thread and handles the answer on the main thread. An empty list keeps the placeholder,
 * with a message that depends on whether the competition is ready, while a non-empty list hides
 * it; in both cases the adapter receives the matches.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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

/**
 * Lists the fixtures of a competition
 */

public class CompetitionFixturesFragment extends BaseFragment {

    @BindView(R.id.banner_news) View bannerNews;
    @BindView(R.id.text_placeholder) public TextView textPlaceholder;
    @BindView(R.id.recycler_view) RecyclerView competitionRecyclerView;
    @BindView(R.id.empty_picture) public ImageView emptyPicture;
    @BindView(R.id.empty_container) public View emptyContainer;
    /**
     * Shown only when the ADMIN argument is true; nothing in this class hides it again.
     */
    @BindView(R.id.tab_toolbar_no_actionbar) Toolbar tabToolbar;

    /**
     * Set through addCompetitionFabListener, and it must be set before onViewCreated or no scroll
     * handling is attached.
     */
    private CompetitionFragment.CompetitionFabListener competitionFabListener;
    private CompetitionViewAdapter adapter;
    private Competition competition;

    /**
     * Only the competition is stored. The ADMIN flag read in onViewCreated is not put here, so a
     * fragment built only through this method keeps the toolbar hidden.
     */
    public static CompetitionFixturesFragment newInstance(Competition competition) {
        CompetitionFixturesFragment fragment = new CompetitionFixturesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Has effect only if called before the view is created, since onViewCreated is where the
     * listener is checked.
     */
    void addCompetitionFabListener(CompetitionFragment.CompetitionFabListener fabClickListener) {
        this.competitionFabListener = fabClickListener;
    }

    @Override
    public int getIdView() {
        return R.layout.team_tab_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading state lasts until the response arrives; the empty picture stays hidden
        // throughout.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);

        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");

        // Defaults to false when the argument is absent.
        boolean showAdmin = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN", false);
        if (showAdmin) {
            tabToolbar.setVisibility(View.VISIBLE);
        }

        // Recyclerview
        GridLayoutManager mLayoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        adapter = new CompetitionViewAdapter(parentActivity, competition);
        competitionRecyclerView.addItemDecoration(new SportsItemDecoration(spacing));
        competitionRecyclerView.setLayoutManager(mLayoutManager);
        competitionRecyclerView.setAdapter(adapter);

        if (competitionFabListener != null) {
            competitionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Any vertical movement (dy not 0) hides the button; purely horizontal scrolls
                    // leave it alone.
                    if (dy > 0 || dy < 0) {
                        competitionFabListener.hideFabButton();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // The button reappears only once scrolling has settled to idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        competitionFabListener.showFabButton();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Shown up front so the button is visible before any scroll happens.
            competitionFabListener.showFabButton();
        }

        adapter.setMatchesColor(false);

        loadMatches();

    }

    private void loadMatches() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The shared authentication object is given the competition id before it is sent as the
        // request.
        final AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());

        apiService.getCompetitionFixtures(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MatchesList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once, so backpressure never holds back the
                        // stream.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MatchesList response) {
                        // Drops results that arrive after the fragment is detached, since views
                        // and getString need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }

                        textPlaceholder.clearAnimation();

                        // When empty, emptyContainer stays visible and only its text changes.
                        if (response.getMatches().isEmpty()) {
                            // SHOW NO DATA FEEDBACK
                            if (competition.isNotReady()) {
                                // For a competition that is not ready, the message includes its
                                // start date formatted in medium style.
                                String dateString = Utils.formatStringDateToMedium(competition.getFromStart());
                                textPlaceholder.setText(getString(R.string.fixtures_empty, dateString));
                            } else {
                                textPlaceholder.setText(getString(R.string.no_fixtures));
                            }
                        } else {
                            // HIDE NO DATA FEEDBACK
                            emptyContainer.setVisibility(View.GONE);
                        }

                        // The adapter is given the list even when it is empty.
                        adapter.updateTimeline(response.getMatches());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }

                        textPlaceholder.clearAnimation();
                        // On error the placeholder stays visible with the generic error text; no
                        // retry is made.
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
