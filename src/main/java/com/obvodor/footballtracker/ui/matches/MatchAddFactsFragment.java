/*
 * Subclass of MatchAddBaseFragment for entering per-player statistics rather than scores. It turns
 * off the score display, sends fact 0, and builds each team's list with a MatchFactsAdapter whose
 * players carry one SportStat per statistic defined for the match's sport and modality, counted
 * from each player's recorded match events. For an editor tied to one team, the other team's list
 * is hidden.
 */
package com.obvodor.footballtracker.ui.matches;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.MatchFactsAdapter;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.views.LineUpItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchAddFactsFragment extends MatchAddBaseFragment {

    /**
     * These argument keys must match the ones read in MatchAddBaseFragment.onViewCreated.
     */
    public static MatchAddFactsFragment newInstance(Match match, ArrayList<Player> homePlayers, ArrayList<Player> awayPlayers) {
        MatchAddFactsFragment frag = new MatchAddFactsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.MATCH", match);
        bundle.putParcelableArrayList("homePlayers", homePlayers);
        bundle.putParcelableArrayList("awayPlayers", awayPlayers);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate runs before onViewCreated, where the base class checks
        // showScore.
        showScore = false;
        fact = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sectionTitle.setText(R.string.add_stats);

        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        // Changes the existing params object in place to align the confirm button with its
        // parent's right edge.
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // An editor value equal to the home team id hides the away list; any other positive value
        // hides the home list; zero or less leaves both visible. INVISIBLE keeps the hidden list's
        // space.
        if (match.getIsEditor() > 0) {
            if (match.getIsEditor() == match.getIdTeam()) {
                awayPlayersContainer.setVisibility(View.INVISIBLE);
            } else {
                homePlayersContainer.setVisibility(View.INVISIBLE);
            }
        }

        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // Decorations are added once here; rebuilding a list in onPlayersReceived swaps only the
        // adapter, so they stay.
        homePlayersContainer.addItemDecoration(new LineUpItemDecoration(spacing));
        awayPlayersContainer.addItemDecoration(new LineUpItemDecoration(spacing));

    }

    @Override
    public RecyclerView.Adapter getAdapter(ArrayList<Player> players, int team, ArrayList<PlayerMatch> playerMatches) {
        // Statistic definitions for this match's sport and modality; each player ends up with one
        // entry per definition, in this order.
        List<SportStat> sportStats = dataHelper.getSporStatLists(match.getIdSport(), match.getIdModality());

        for (Player player : players) {
            for (PlayerMatch playerMatch : playerMatches) {
                if (playerMatch.getIdPlayer() == player.get_id()) {
                    Map<Integer, Integer> stats = new HashMap<>();
                    List<MatchEvent> events = playerMatch.getMatchEvents();
                    // Counts events by type: event types 3, 3, 5 give {3: 2, 5: 1}.
                    for (MatchEvent event : events) {
                        if (stats.containsKey(event.getType())) {
                            stats.put(event.getType(), stats.get(event.getType()) + 1);
                        } else {
                            stats.put(event.getType(), 1);
                        }
                    }
                    ArrayList<SportStat> myStat = new ArrayList<>();
                    // With definitions of types 3, 5 and 7, the example above gives values 2, 1
                    // and 0. If several PlayerMatch entries belong to one player, the last one
                    // processed sets the list.
                    for (SportStat sportStat : sportStats) {
                        int value = 0;
                        if (stats.containsKey(sportStat.getType())) value = stats.get(sportStat.getType());
                        myStat.add(new SportStat(sportStat, value));
                    }
                    player.setSportStats(myStat);
                }
            }
        }

        for (Player player : players) {
            // Players still without stats get a zero for every definition, so the adapter sees a
            // full list for each player.
            if (player.getSportStats().isEmpty()) {
                ArrayList<SportStat> myStat = new ArrayList<>();
                for (SportStat sportStat : sportStats) {
                    myStat.add(new SportStat(sportStat, 0));
                }
                player.setSportStats(myStat);
            }
        }

        return new MatchFactsAdapter(getContext(), match, players, playerMatches, sportStats);
    }

    @Override
    protected HashMap<Long, ?> getPlayers(RecyclerView container, ArrayList<Player> players) {
        // Overrides the base casts because this fragment's lists hold a MatchFactsAdapter.
        return ((MatchFactsAdapter) container.getAdapter()).getPlayersFact();
    }

    @Override
    protected ArrayList<Element> getNewsPlayers(RecyclerView container) {
        return ((MatchFactsAdapter) container.getAdapter()).getNewPlayers();
    }


    @Override
    public int getIdView() {
        return R.layout.add_lineup;
    }

}
