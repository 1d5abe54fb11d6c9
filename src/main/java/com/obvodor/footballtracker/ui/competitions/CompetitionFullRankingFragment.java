/*
 * Shows one ranking of a competition as a list. onCreate reads the competition and ranking from
 * the arguments, and onViewCreated sets the title from the ranking, shows a blinking loading
 * placeholder and attaches a RankingViewAdapter built from that ranking. loadRanking then requests
 * the full ranking from the API. The response holds either players, when it is individual, or a
 * fair-play list. An empty list keeps the placeholder with a matching message and hides the
 * sublegend, while a non-empty one shows the sublegend text and hides the placeholder. Results and
 * errors are ignored once the fragment is no longer added.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.RankingViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Ranking;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * Display a ranking array as a list
 */

public class CompetitionFullRankingFragment extends BaseFragment {

    @BindView(R.id.rankings_recyclerview) public RecyclerView rankingRecyclerView;
    @BindView(R.id.text_placeholder) public TextView textPlaceholder;
    @BindView(R.id.empty_container) public View emptyContainer;
    /**
     * Shows the response's sublegend text when there are entries and is hidden when the list is
     * empty.
     */
    @BindView(R.id.subleged_title_textview) public TextView sublegend;

    /**
     * Created once in onCreate and reused for the ranking request.
     */
    private ApiInterface apiService;
    private RankingViewAdapter adapter;
    private Competition competition;
    private Ranking ranking;

    /**
     * Both values go in under the same keys that onCreate reads back.
     */
    public static CompetitionFullRankingFragment newInstance(Competition competition, Ranking ranking) {
        CompetitionFullRankingFragment fragment = new CompetitionFullRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        bundle.putParcelable("com.obvodor.footballtracker.RANKINGS", ranking);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        // Arguments are needed in practice, because onViewCreated and loadRanking both dereference
        // ranking and competition.
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
            ranking = getArguments().getParcelable("com.obvodor.footballtracker.RANKINGS");
        }
    }

    @Override
    public int getIdView() {
        return R.layout.ranking_full_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The placeholder stays visible until a response with entries arrives.
        emptyContainer.setVisibility(View.VISIBLE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);

        // Set the title
        setTitle(ranking.getName());

        // Recyclerview
        GridLayoutManager mLayoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        // The adapter starts from the passed ranking, and the server's list is pushed into it
        // later through updateTimeline.
        adapter = new RankingViewAdapter(parentActivity, ranking);
        rankingRecyclerView.addItemDecoration(new SportsItemDecoration(spacing));
        rankingRecyclerView.setLayoutManager(mLayoutManager);
        rankingRecyclerView.setAdapter(adapter);

        // Load the ranking from the server
        loadRanking();
    }

    private void loadRanking() {

        final AuthenticationObject authenticationObject = api.getAuthentication();
        // Uses the parent competition's id when it is above 1, otherwise the competition's own id.
        // For example, an idParent of 42 sends 42, while an idParent of 0 or 1 sends get_id().
        long id = (competition.getIdParent() > 1) ? competition.getIdParent() : competition.get_id();
        authenticationObject.setId(id);

        // The device language code and the ranking id are merged into the authentication map to
        // form the request body.
        HashMap<String, Object> body = new HashMap<>();
        body.put("language", Locale.getDefault().getLanguage());
        body.put("ranking", ranking.get_id());

        apiService.getFullRanking(authenticationObject.getAuthenticationMap(body))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Ranking>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once, so backpressure never holds back the
                        // stream.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Ranking response) {
                        // Drops results that arrive after the fragment is detached, since views
                        // and getString need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }

                        // Stop the loading placeholder condition
                        textPlaceholder.clearAnimation();

                        // getIndividual true means the entries are players; false means the
                        // fair-play list is used.
                        if (response.getIndividual()) {
                            // Player list
                            if (response.getPlayers().isEmpty()) {
                                // SHOW NO DATA FEEDBACK
                                textPlaceholder.setText(getString(R.string.no_players));
                                // Only the sublegend is hidden; emptyContainer stays visible to
                                // show the message.
                                sublegend.setVisibility(View.GONE);
                            } else {
                                // HIDE NO DATA FEEDBACK
                                sublegend.setText(response.getSublegend());
                                emptyContainer.setVisibility(View.GONE);
                            }
                            // Update the adapter with the new set of players
                            adapter.updateTimeline(response.getPlayers());

                        } else {
                            // Fair play list
                            if (response.getFairplay().isEmpty()) {
                                textPlaceholder.setText(getString(R.string.ranking_empty_fairplay));
                                sublegend.setVisibility(View.GONE);
                            } else {
                                // HIDE NO DATA FEEDBACK
                                sublegend.setText(response.getSublegend());
                                emptyContainer.setVisibility(View.GONE);
                            }
                            // The adapter is given the list even when it is empty.
                            adapter.updateTimeline(response.getFairplay());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        textPlaceholder.clearAnimation();
                        // On error the placeholder stays visible with the generic error text, and
                        // the sublegend is left unchanged.
                        textPlaceholder.setText(R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
