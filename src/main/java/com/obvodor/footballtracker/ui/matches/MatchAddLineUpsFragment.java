/*
 * Line-up step of the match editing flow: it builds on MatchAddBaseFragment and reuses its section
 * title, confirm button and the two player containers. It supplies a MatchLineupsAdapter for each
 * team. onCreate sets two base-class fields before any view exists, and onViewCreated adjusts the
 * shared layout. Selected and newly added players are read back through getPlayers and
 * getNewsPlayers, which cast each container's adapter.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.MatchLineupsAdapter;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.ui.views.LineUpItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchAddLineUpsFragment extends MatchAddBaseFragment {

    /**
     * The match and both squads go into the arguments bundle rather than fields, so they come back
     * when the system re-creates the fragment.
     */
    public static MatchAddLineUpsFragment newInstance(Match match, ArrayList<Player> homePlayers, ArrayList<Player> awayPlayers) {
        MatchAddLineUpsFragment fragment = new MatchAddLineUpsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        args.putParcelableArrayList("homePlayers", homePlayers);
        args.putParcelableArrayList("awayPlayers", awayPlayers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, which the lifecycle calls before onViewCreated, so both
        // base-class fields already hold these values when the base view setup runs.
        showScore = false;
        fact = 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sectionTitle.setText(R.string.add_lineup);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A positive editor value limits editing to one side: when it equals the match's team id
        // (e.g. both 12) the away list is hidden, otherwise the home list is. A value of zero or
        // less leaves both lists visible. INVISIBLE keeps the hidden list's space, so the layout
        // doesn't shift.
        if (match.getIsEditor() > 0) {
            if (match.getIsEditor() == match.getIdTeam()) {
                awayPlayersContainer.setVisibility(View.INVISIBLE);
            } else {
                homePlayersContainer.setVisibility(View.INVISIBLE);
            }
        }
        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        homePlayersContainer.addItemDecoration(new LineUpItemDecoration(spacing));
        awayPlayersContainer.addItemDecoration(new LineUpItemDecoration(spacing));
    }

    @Override
    public RecyclerView.Adapter getAdapter(ArrayList<Player> players, int idTeam, ArrayList<PlayerMatch> lineups) {
        return new MatchLineupsAdapter(getContext(), match, players, lineups);
    }

    @Override
    protected HashMap<Long, ?> getPlayers(RecyclerView playersContainer, ArrayList<Player> players) {
        // The players argument is not used; the selection comes from the adapter, and the cast
        // holds only while the container's adapter is the MatchLineupsAdapter that getAdapter
        // builds.
        return ((MatchLineupsAdapter) playersContainer.getAdapter()).getPlayersFact();
    }

    @Override
    protected ArrayList<Element> getNewsPlayers(RecyclerView playersContainer) {
        return ((MatchLineupsAdapter) playersContainer.getAdapter()).getNewPlayers();
    }

    @Override
    public int getIdView() {
        return R.layout.add_lineup;
    }

}
