/*
 * Shows a competition's ranking table in a single-column list. onCreate reads the competition from
 * the arguments. onViewCreated then shows a blinking loading placeholder, sets up the RecyclerView
 * and adapter, optionally links scrolling to the parent's floating action button, and fetches the
 * rankings. The response either replaces the placeholder text or hides the empty container, and in
 * both cases hands the list to the adapter. Callbacks that arrive after the fragment has left its
 * activity are ignored.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.RankingsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Rankings;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class CompetitionRankingFragment extends BaseFragment {

    @BindView(R.id.rankings_recyclerview)
    public RecyclerView rankingRecyclerView;

    @BindView(R.id.text_placeholder)
    public TextView textPlaceholder;

    @BindView(R.id.empty_container)
    public View emptyContainer;

    private RankingsAdapter adapter;
    private Competition competition;
    private ApiInterface apiService;

    /**
     * Optional, set by the parent through addCompetitionFabListener. The scroll listener is
     * attached only if this was set before onViewCreated runs.
     */
    private CompetitionFragment.CompetitionFabListener competitionFabListener;

    public CompetitionRankingFragment() {
        // Required empty public constructor
    }

    public static CompetitionRankingFragment newInstance(Competition competition) {
        CompetitionRankingFragment fragment = new CompetitionRankingFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the fab as soon as the listener is attached; onViewCreated shows it again if the
     * listener is already present by then. The listener must not be null, since it is called
     * immediately.
     */
    void addCompetitionFabListener(CompetitionFragment.CompetitionFabListener listener) {
        this.competitionFabListener = listener;
        competitionFabListener.hideFabButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Api connections
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // Without arguments the competition stays null. onViewCreated and loadRanking both expect
        // it to be set.
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder starts visible with loading text that blinks until the response or the
        // error clears the animation.
        emptyContainer.setVisibility(View.VISIBLE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        adapter = new RankingsAdapter(parentActivity, competition);
        rankingRecyclerView.addItemDecoration(new SportsItemDecoration(spacingInPixels));
        rankingRecyclerView.setLayoutManager(layoutManager);
        rankingRecyclerView.setAdapter(adapter);

        if (competitionFabListener != null) {
            rankingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Any vertical movement hides the fab. It reappears once scrolling settles to
                    // idle.
                    if (dy != 0) {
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
            // Shows the fab at first, which undoes the hide done in addCompetitionFabListener.
            competitionFabListener.showFabButton();
        }
        loadRanking();
    }

    /**
     * Get the rankings of the parent competition, or of this competition when it has no parent
     */
    private void loadRanking() {
        AuthenticationObject authenticationObject = api.getAuthentication();
        // Only parent ids above 1 are used. For example, idParent 57 asks for competition 57's
        // rankings, while 0 or 1 falls back to this competition's own _id.
        authenticationObject.setId(competition.getIdParent() > 1L ? competition.getIdParent() : competition.get_id());

        HashMap<String, Object> map = new HashMap<>();
        // Sends the device language code, such as "en", along with the authentication fields.
        map.put("language" , Locale.getDefault().getLanguage());

        apiService.getRankings(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Rankings>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Rankings rankings) {
                        if (!isAdded()) {
                            return;
                        }
                        textPlaceholder.clearAnimation();
                        // An empty result keeps the container visible with the no-fixtures text;
                        // otherwise the container is hidden. The adapter is updated either way, so
                        // an empty result also replaces earlier rows.
                        if (rankings.getRankings().isEmpty()) {
                            textPlaceholder.setText(getString(R.string.no_fixtures));
                        } else {
                            emptyContainer.setVisibility(View.GONE);
                        }
                        // update data
                        adapter.updateTimeline(rankings.getRankings());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        // On error the placeholder stays visible with a generic message, and the
                        // list keeps what it had.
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
        return R.layout.ranking_tab_fragment;
    }
}
