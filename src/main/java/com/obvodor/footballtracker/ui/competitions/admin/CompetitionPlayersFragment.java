/*
 * Shows the players of one competition in a single-column admin list. onViewCreated reads the
 * competition from the arguments and starts a request for its players, then builds the list's
 * layout manager, spacing and TeamViewAdapter. The results arrive later on the main thread and
 * fill that adapter. While the request runs, emptyView shows a blinking loading text and the list
 * is hidden. The result either keeps emptyView with an empty-list message or swaps it for the
 * list. The subscription is kept so that onDestroyView can cancel it.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.TeamViewAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class CompetitionPlayersFragment extends BaseFragment {

    private static final String TAG = CompetitionPlayersFragment.class.getSimpleName();
    @BindView(R.id.admin_players_competition_recycler_view)
    RecyclerView adminRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private TeamViewAdapter adapter;

    private Competition competition;

    /**
     * Set in onSubscribe and held until onDestroyView cancels it, so a reply that comes after the
     * view is torn down is not delivered.
     */
    private Subscription playersSubscription;

    /**
     * Puts the competition in the arguments under the key that onViewCreated reads back.
     */
    public static CompetitionPlayersFragment newInstance(Competition competition) {
        CompetitionPlayersFragment fragmentFirst = new CompetitionPlayersFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        }

        if (competition != null) {
            downloadPlayers();
        }

        RecyclerView.LayoutManager mLayoutManager;
        // A GridLayoutManager with a span count of 1 lays the items out as one vertical column.
        mLayoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);

        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // The adapter is built after the request has started. This works because observeOn posts
        // onNext to the main thread, so onNext runs only after this method has returned and the
        // adapter is set.
        adapter = new TeamViewAdapter(parentActivity, "", competition.get_id(), true);
        adminRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));

        adminRecyclerView.setLayoutManager(mLayoutManager);
        adminRecyclerView.setAdapter(adapter);
    }

    /**
     * Download the players of the competition from the server
     */
    private void downloadPlayers() {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Loading state: the message is visible and blinking, and the list stays hidden until data
        // arrives.
        emptyView.setText(R.string.loading);
        emptyView.setVisibility(View.VISIBLE);
        adminRecyclerView.setVisibility(View.GONE);
        Utils.blinkView(emptyView);

        // The authentication object from api is given the competition id, which identifies the
        // competition for this request.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());

        // The call runs on a new thread, and its callbacks run on the main thread, where views may
        // be touched.
        apiService.getCompetitionPlayers(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PlayerList>() {
                    public void onSubscribe(Subscription s) {
                        playersSubscription = s;
                        // Requests every item at once, so no backpressure limit applies.
                        s.request(Long.MAX_VALUE);
                    }

                    public void onError(Throwable t) {
                        t.getCause();
                        // On failure the loading text becomes a generic error and the list stays
                        // hidden.
                        emptyView.setText(R.string.error_generic);
                    }

                    public void onComplete() {
                    }

                    @Override
                    public void onNext(PlayerList playerList) {
                        // Stops the blink started in downloadPlayers.
                        emptyView.clearAnimation();
                        if (playerList.getPlayers().isEmpty()) {
                            emptyView.setText(R.string.competition_empty_players);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adminRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // The adapter receives the list in both cases, including when it is empty.
                        adapter.updateTimeline(playerList.getPlayers());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request, then nulls the field so that a repeat call does nothing.
        if (playersSubscription != null) {
            playersSubscription.cancel();
            playersSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getIdView() {
        return R.layout.admin_competition_players;
    }

}
