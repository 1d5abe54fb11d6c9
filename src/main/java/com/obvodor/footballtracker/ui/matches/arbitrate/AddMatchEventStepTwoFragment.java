/*
 * Lets the user pick the player for a match event from a one-column list, as a step of the
 * add-event flow. The arguments carry the event, the match and both teams' players, and
 * onViewCreated shows only the players of the event's team. Picking a player sets its id on the
 * event, reports the updated event and moves to the next step. The next button advances only once
 * a player id above zero has been set.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.adapters.MatchEventPlayersAdapter;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class AddMatchEventStepTwoFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;
    @BindView(R.id.match_event_players_recycler_view)
    RecyclerView playersRecyclerView;
    @BindView(R.id.step_two_container)
    View mainContainer;
    private MatchEvent matchEvent;
    private AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface;
    /**
     * This callback is passed to the players adapter, so a tap in the list lands here and advances
     * without the next button.
     */
    private OnPlayerSelectedInterface onPlayerSelectedInterface = new OnPlayerSelectedInterface() {
        @Override
        public void onPlayerSelected(long idPlayer) {
            matchEvent.setIdPlayer(idPlayer);

            onAddMatchEventInterface.onMatchEventUpdated(matchEvent);
            onAddMatchEventInterface.onGoToNextStep();
        }
    };

    /**
     * The match is stored under a different key than in the step-three fragment, and onViewCreated
     * reads it back with this one.
     */
    public static AddMatchEventStepTwoFragment newInstance(Match match, MatchEvent matchEvent, ArrayList<Player> homePlayers, ArrayList<Player> awayPlayers) {
        AddMatchEventStepTwoFragment fragment = new AddMatchEventStepTwoFragment();
        Bundle args = new Bundle();

        args.putParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT", matchEvent);
        args.putParcelable("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH", match);
        args.putParcelableArrayList("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS", homePlayers);
        args.putParcelableArrayList("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS", awayPlayers);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.add_match_event_step_two;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextFab.setOnClickListener(this);

        Match arbitrateMatch = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH");
        matchEvent = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT");
        ArrayList<Player> homePlayers = getArguments().getParcelableArrayList("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS");
        ArrayList<Player> awayPlayers = getArguments().getParcelableArrayList("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS");
        ArrayList<Player> players;

        // An event whose team id equals the match's team id lists the home players, and any other
        // id lists the away players. For example, with match team 7, event team 7 shows home and
        // event team 9 shows away.
        if (matchEvent.getIdTeam() == arbitrateMatch.getIdTeam()) {
            players = homePlayers;
        } else {
            players = awayPlayers;
        }

        MatchEventPlayersAdapter playersAdapter =
                new MatchEventPlayersAdapter(getContext(), players, onPlayerSelectedInterface);

        int nColumns = 1;
        int orientation = GridLayoutManager.VERTICAL;

        GridLayoutManager layoutManager =
                new GridLayoutManager(parentActivity, nColumns, orientation, false);

        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        playersRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        playersRecyclerView.setLayoutManager(layoutManager);
        playersRecyclerView.setAdapter(playersAdapter);
    }

    @Override
    public void onClick(View v) {

        // A player id of zero or below counts as no player chosen, so the empty-fields snackbar is
        // shown instead.
        if (matchEvent.getIdPlayer() > 0) {

            // If no listener was set through setInterface, the click does nothing rather than
            // advancing.
            if (onAddMatchEventInterface != null) {
                onAddMatchEventInterface.onGoToNextStep();
            }

        } else {
            Utils.showSnackBarFeedback(mainContainer, getString(R.string.fields_empty));
        }
    }

    /**
     * The player callback above uses this listener without a null check, so it has to be set
     * before the list can be tapped.
     */
    public void setInterface(AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface) {
        this.onAddMatchEventInterface = onAddMatchEventInterface;
    }

    public interface OnPlayerSelectedInterface {
        void onPlayerSelected(long idPlayer);
    }

}
