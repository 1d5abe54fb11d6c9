/*
 * Shows a match's live events as a single-column list, loaded from the server newest first, and
 * lets permitted users delete them. onViewCreated first builds a player lookup from the match's
 * player list, then creates the adapter over that map and an empty event list, and finally calls
 * loadMatchEvents. While the fragment is started, the Otto bus brings match updates that rebuild
 * the players, event-list updates that reload, and edit-mode changes. Deletion runs from the
 * adapter through removeMatchEventListener into removeEvent. Both requests deliver on the main
 * thread, and their callbacks return early once the fragment is detached.
 */
package com.obvodor.footballtracker.ui.matches;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.MatchLiveEventsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.MatchUpdateEvent;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdateMatchEditModeEvent;
import com.obvodor.footballtracker.events.UpdateMatchEvents;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.MatchEvents;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Subscription;

public class MatchLiveEventFragment extends MatchTabsFragment {

    private static final String TAG = MatchLiveEventFragment.class.getSimpleName();

    @BindView(R.id.match_add_live_event)
    TextView addLiveEventTextView;
    @BindView(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    /**
     * Holds the list from the last successful load; each load replaces it whole and hands the new
     * list to adapter.refresh instead of changing it in place.
     */
    private ArrayList<MatchEvent> matchEvents;
    private MatchLiveEventsAdapter adapter;
    /**
     * Player lookup keyed by player id. The same map instance is passed to the adapter, then
     * cleared and refilled by initPlayers, which calls refreshPlayers afterwards.
     */
    private HashMap<Long, Player> players = new HashMap<>();

    /**
     * Method reference to removeEvent, so the adapter can ask for a deletion without holding the
     * fragment; it is assigned at construction, before onViewCreated passes it on.
     */
    private RemoveMatchEventListener removeMatchEventListener = this::removeEvent;

    protected Bus bus = FootballTrackerApplication.getBus();

    public MatchLiveEventFragment() {
    }

    /**
     * The showAction flag is stored under the ACTION key and read in onViewCreated to decide
     * whether the data container starts visible.
     */
    public static MatchLiveEventFragment newInstance(Match match, boolean showAction) {
        MatchLiveEventFragment fragment = new MatchLiveEventFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        args.putBoolean("com.obvodor.footballtracker.ACTION", showAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits the @Subscribe handlers to the
        // started period; events posted while stopped are missed, so the list can stay stale until
        // the next update or reload.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPlayers runs before the adapter exists, so its refreshPlayers step is skipped and
        // the map is already filled when the adapter receives it.
        initPlayers(match);
        List<SportStat> stats = dataHelper.getSporStatLists(match.getIdSport(), match.getIdModality());
        matchEvents = new ArrayList<>();
        adapter = new MatchLiveEventsAdapter(parentActivity, match, matchEvents, players, removeMatchEventListener, canRemove(), stats);
        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
        int padding = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        contentRecyclerView.addItemDecoration(new SportsItemDecoration(padding));
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        contentRecyclerView.setAdapter(adapter);
        addLiveEventTextView.setOnClickListener(this);
        Drawable drawable = AppCompatResources.getDrawable(parentActivity, R.drawable.no_events);
        placeholderTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // When the flag is true, the admin container is hidden and the data container shown; when
        // false, both keep whatever visibility they already had.
        boolean open = getArguments().getBoolean("com.obvodor.footballtracker.ACTION", false);
        if (open) {
            matchAdminContainer.setVisibility(View.GONE);
            matchDataContainer.setVisibility(View.VISIBLE);
        }
        loadMatchEvents();
        Utils.initPlaceholder(placeholderTextView);
    }

    /**
     * True when a match is present and the stored user id equals 1, equals the match owner, or
     * getIsReferee is positive; for example, with owner 42 and stored id 42 it returns true. It is
     * evaluated once, when the adapter is built, so a later match from onMatchUpdated does not
     * change it.
     */
    private boolean canRemove() {
        return match != null &&
                (
                        preferences.getId() == 1L
                        || match.getOwner() == preferences.getId()
                        || match.getIsReferee() > 0
                );
    }

    @Override
    public int getIdView() {
        return R.layout.recycler_with_empty_message;
    }

    public void loadMatchEvents() {
        showLoading();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        // The request map comes from the authentication object, now carrying the match id,
        // combined with the order=desc parameter.
        authentication.setId(match.get_id());

        HashMap<String, Object> params = new HashMap<>();
        params.put("order", "desc");
        Flowable<MatchEvents> matchEvents = apiService.getMatchEvents(authentication.getAuthenticationMap(params));
        matchEvents.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<MatchEvents>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded amount, so every emission is delivered without further
                // request calls.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MatchEvents result) {
                // Skipping detached fragments avoids getString and view access after the fragment
                // has left its activity.
                if (!isAdded()) {
                    return;
                }

                if (result.status == 200) {
                    MatchLiveEventFragment.this.matchEvents = result.getMatchEvents();
                    adapter.refresh(MatchLiveEventFragment.this.matchEvents);
                    // An empty result shows the no_elements placeholder; a non-empty one passes
                    // null to hideLoading.
                    hideLoading(MatchLiveEventFragment.this.matchEvents.isEmpty() ? getString(R.string.no_elements) : null);
                } else {
                    hideLoading(getString(R.string.error_generic));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isAdded()) {
                    hideLoading(getString(R.string.error_generic));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike loadMatchEvents, this calls no showLoading, but the success path still calls
     * hideLoading(null). The authentication id here is the event's id, and the match id goes in
     * the idMatch parameter.
     */
    private void removeEvent(MatchEvent matchEvent) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(matchEvent.get_id());

        HashMap<String, Object> params = new HashMap<>();
        params.put("idMatch", matchEvent.getIdMatch());
        Flowable<Status> status = apiService.removeMatchEvent(authentication.getAuthenticationMap(params));
        status.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status result) {
                if (!isAdded()) {
                    return;
                }

                if (result.status == 200) {
                    // The item leaves the adapter only after the server answers 200; any other
                    // status or an error leaves the list unchanged and shows a snackbar.
                    adapter.removeElement(matchEvent);
                } else {
                    Utils.showSnackBarFeedback(MatchLiveEventFragment.this, R.string.error_generic);
                }
                hideLoading(null);
            }

            // This path shows feedback but does not call hideLoading.
            @Override
            public void onError(Throwable t) {
                if (isAdded()) {
                    Utils.showSnackBarFeedback(MatchLiveEventFragment.this, R.string.error_generic);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe
    public void onMatchUpdated(MatchUpdateEvent event) {
        // Replaces the match and rebuilds the player names, but does not reload the events.
        match = event.match;
        initPlayers(match);
    }

    @Subscribe
    public void onMatchEventsUpdated(UpdateMatchEvents event) {
        loadMatchEvents();
    }

    @Subscribe
    public void updateEditMode(UpdateMatchEditModeEvent event) {
        updateEditMode(event.isEditMode);
    }

    /**
     * Returns early on a null match or a null player list and leaves the previous map intact.
     * Otherwise it rebuilds every entry, naming the team by comparing ids: with match team 7, a
     * player on team 7 gets getTeamName and a player on team 9 gets getOpponent.
     */
    protected void initPlayers(Match match) {
        if (match == null) {
            return;
        }

        List<PlayerMatch> playerMatches = match.getPlayerMatches();
        if (playerMatches == null) {
            return;
        }
        players.clear();
        for (PlayerMatch playerMatch : playerMatches) {
            Player player = new Player();
            player.set_id(playerMatch.getIdPlayer());
            player.setName(playerMatch.getWholeName());
            player.setPhotoUrl(playerMatch.getPhotoUrl());
            player.setIdTeam(playerMatch.getIdTeam());
            player.setTeamName(playerMatch.getIdTeam() == match.getIdTeam() ? match.getTeamName() : match.getOpponent());
            players.put(playerMatch.getIdPlayer(), player);
        }

        if (adapter != null) {
            adapter.refreshPlayers(players);
        }
    }

    @Override
    public void onClick(View view) {
        // Only addLiveEventTextView is given this listener. A click posts an
        // OpenMatchAdminSectionEvent with the value 20 on the application bus.
        FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(20));
    }

    public interface RemoveMatchEventListener {
        void onRemoveMatchEvent(MatchEvent matchEvent);
    }
}
