/*
 * Shows a match's facts: set scores, per-player stat counts split into home and away lists, a
 * legend grid of the sport's stats, and an MVP vote button. initPlayers rebuilds all of this from
 * a Match, both when the view is created and whenever a MatchUpdateEvent arrives on the bus. It
 * relies on sportStats being loaded first, because each SportStat collects the PlayerValues it is
 * later sorted into home or away by. A CloseVoteEvent marks the user as having voted and bumps the
 * nominee's count in players, the list handed to the MVP dialog. The bus delivers events only
 * between onResume and onPause.
 */
package com.obvodor.footballtracker.ui.matches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.LegendsAdapter;
import com.obvodor.footballtracker.adapters.MatchFactItemsAdapter;
import com.obvodor.footballtracker.events.CloseVoteEvent;
import com.obvodor.footballtracker.events.MatchUpdateEvent;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.events.UpdateMatchEditModeEvent;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.model.PlayerValue;
import com.obvodor.footballtracker.model.Set;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Notifications;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchFactsFragment extends MatchTabsFragment {

    @BindView(R.id.vote_mvp_button)
    TextView mvpButton;

    @BindView(R.id.home_team_container)
    RecyclerView homeTeamPlayersLayout;

    @BindView(R.id.away_team_container)
    RecyclerView awayTeamPlayersLayout;

    @BindView(R.id.legends_recyclerview)
    RecyclerView legendsRecyclerview;

    @BindView(R.id.add_score_button)
    TextView addScoreButton;

    @BindView(R.id.add_stats_button)
    TextView addStatsButton;

    @BindView(R.id.sets_container)
    LinearLayout setsContainer;

    @BindView(R.id.legends_container)
    View legendsContainer;

    protected Bus bus = FootballTrackerApplication.getBus();

    /**
     * Rebuilt by every initPlayers call and passed to the MVP dialog. onVoteReceived updates the
     * counts in this list in place.
     */
    protected ArrayList<Player> players;
    /**
     * Only ever set to true, so once the user is seen to have voted it stays true for this
     * fragment instance.
     */
    private boolean voted;
    /**
     * Cleared by openMvpDialog, so the dialog opens by itself at most once even though initPlayers
     * runs again on each match update.
     */
    private boolean openVote;

    private MatchFactItemsAdapter homeFactsAdapter;
    private MatchFactItemsAdapter awayFactsAdapter;

    /**
     * These two lists back the adapters. They are cleared and refilled in place, never replaced,
     * so the adapters keep seeing the same objects.
     */
    private ArrayList<PlayerValue> homePlayerWithStats = new ArrayList<>();
    private ArrayList<PlayerValue> awayPlayerWithStats = new ArrayList<>();

    /**
     * Loaded once in onViewCreated. Each entry's player list is filled by initPlayers and emptied
     * by clearFacts.
     */
    private List<SportStat> sportStats;


    public static MatchFactsFragment newInstance(Match match, boolean openMvpVoteDialog, boolean battle) {
        MatchFactsFragment fragment = new MatchFactsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.MATCH", match);
        args.putBoolean("com.obvodor.footballtracker.OPEN_MVP_VOTING", openMvpVoteDialog);
        args.putBoolean("com.obvodor.footballtracker.BATTLE", battle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments, openVote keeps its default of false and the dialog is not opened by
        // itself.
        if(args != null) {
            openVote = args.getBoolean("com.obvodor.footballtracker.OPEN_MVP_VOTING", false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Runs only while resumed, and rebuilds every list from the updated match.
     */
    @Subscribe
    public void onMatchUpdated(MatchUpdateEvent matchUpdateEvent){
        initPlayers(matchUpdateEvent.match);
    }

    @Subscribe
    public void updateEditMode(UpdateMatchEditModeEvent updateMatchEditModeEvent){
        // Passes the flag on to the boolean overload of the same name.
        updateEditMode(updateMatchEditModeEvent.isEditMode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mvpButton.setOnClickListener(this);
        addScoreButton.setOnClickListener(this);
        addStatsButton.setOnClickListener(this);

        // The third argument tells the two adapters apart: true for the home list, false for the
        // away list.
        homeFactsAdapter = new MatchFactItemsAdapter(parentActivity, homePlayerWithStats, true);
        homeTeamPlayersLayout.addItemDecoration(new SportsItemDecoration(0));
        homeTeamPlayersLayout.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
        homeTeamPlayersLayout.setAdapter(homeFactsAdapter);

        awayFactsAdapter = new MatchFactItemsAdapter(parentActivity, awayPlayerWithStats, false);
        awayTeamPlayersLayout.addItemDecoration(new SportsItemDecoration(0));
        awayTeamPlayersLayout.setLayoutManager(new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false));
        awayTeamPlayersLayout.setAdapter(awayFactsAdapter);

        // This must run before initPlayers, which together with clearFacts iterates sportStats.
        // The legends show in two columns, spaced by spacing_xxsmall.
        sportStats = dataHelper.getSporFactsStatListsBySport(match.getIdSport(), match.getIdModality());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(parentActivity, 2, GridLayoutManager.VERTICAL, false);
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);
        legendsRecyclerview.addItemDecoration(new SportsItemDecoration(itemSpacing));
        legendsRecyclerview.setLayoutManager(gridLayoutManager);
        legendsRecyclerview.setAdapter(new LegendsAdapter(parentActivity, sportStats));

        Utils.initPlaceholder(placeholderTextView);
        initPlayers(match);
    }

    @Override
    public int getIdView() {
        return R.layout.match_facts;
    }

    /**
     * Empties every collection initPlayers fills, so a rebuild does not add set rows or stat
     * entries twice.
     */
    private void clearFacts() {
        homeTeamPlayersLayout.removeAllViews();
        awayTeamPlayersLayout.removeAllViews();
        setsContainer.removeAllViews();
        homePlayerWithStats.clear();
        awayPlayerWithStats.clear();
        homeFactsAdapter.notifyDataSetChanged();
        awayFactsAdapter.notifyDataSetChanged();
        for (SportStat sport_stat: sportStats) {
            sport_stat.getPlayers().clear();
        }
        players = new ArrayList<>();
    }

    /**
     * Builds a Player for each PlayerMatch and counts that player's match events by type. It then
     * attaches a PlayerValue to every SportStat of the same type and finally sorts those values
     * into the home and away lists. A null match leaves the current display untouched.
     */
    protected void initPlayers(Match match) {

        if (match == null)
            return;

        clearFacts();

        LayoutInflater inflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(!match.getSets().isEmpty()){
            showSets(inflater, match.getSets());
        }

        for(PlayerMatch playerMatch: match.getPlayerMatches()){

            Player player = new Player();
            player.set_id(playerMatch.getIdPlayer());
            player.setName(playerMatch.getName());
            player.setPhotoUrl(playerMatch.getPhotoUrl());
            player.setIdTeam(playerMatch.getIdTeam());
            // The player's team is compared with the match's own team id. A match on that id gets
            // getTeamName(), and any other id gets getOpponent().
            String teamName = (playerMatch.getIdTeam() == match.getIdTeam()) ? match.getTeamName(): match.getOpponent();
            player.setTeamName(teamName);
            player.setMvpNom(playerMatch.getMvpNom());

            // The vote button appears only while voting is open and only for the row that belongs
            // to the signed-in user.
            if (match.isMvpVotingOpen() && player.get_id() == preferences.getId()) {

                mvpButton.setVisibility(View.VISIBLE);

                // The button text tells whether this user already voted. voted is also passed to
                // the dialog later.
                if (playerMatch.isMvpVoted()) {
                    voted = true;
                    mvpButton.setText(R.string.voted_mvp_button);
                } else {
                    mvpButton.setText(R.string.vote_mvp_button);
                }

            }

            if(!playerMatch.getMatchEvents().isEmpty()){
                // Counts events per type. For example, events of types 5, 5 and 7 give {5=2, 7=1}.
                HashMap<Integer, Integer> sportStatValues = new HashMap<>();

                if(playerMatch.getIdPlayer() == player.get_id()){
                    for (MatchEvent matchEvent:playerMatch.getMatchEvents()) {
                        if(sportStatValues.containsKey(matchEvent.getType())){
                            int value = sportStatValues.get(matchEvent.getType());
                            value++;
                            sportStatValues.put(matchEvent.getType(), value);
                        } else {
                            sportStatValues.put(matchEvent.getType(), 1);
                        }
                    }


                    // A player with counts for two stat types gets two PlayerValues, one in each
                    // SportStat. Types missing from sportStats are dropped.
                    for (SportStat sport_stat: sportStats) {

                        if(sportStatValues.containsKey(sport_stat.getType())){
                            sport_stat.addPlayers(new PlayerValue(player, sportStatValues.get(sport_stat.getType()), sport_stat.getDrawableId(parentActivity), sport_stat.getHasColor() == 1));
                        }

                    }

                }
            }

            players.add(player);

        }

        // The lists come out grouped by stat in sportStats order, then by player order within each
        // stat. A team id equal to match.getIdTeam() goes to home, and any other id goes to away.
        for (SportStat sport_stat: sportStats) {
            if(!sport_stat.getPlayers().isEmpty()) {
                for (PlayerValue value: sport_stat.getPlayers()) {
                    if(value.player.getIdTeam() == match.getIdTeam()){
                        homePlayerWithStats.add(value);
                    } else {
                        awayPlayerWithStats.add(value);
                    }
                }
            }
        }

        // When both lists are empty, this leaves the placeholder and legends as they were.
        if(homePlayerWithStats.size() > 0 || awayPlayerWithStats.size() > 0) {
            homeFactsAdapter.notifyDataSetChanged();
            awayFactsAdapter.notifyDataSetChanged();
            placeholderTextView.setVisibility(View.GONE);
            legendsContainer.setVisibility(View.VISIBLE);
        }

        if(openVote){
            openMvpDialog();
            // Opening the dialog this way also cancels the match notification.
            new Notifications(parentActivity).cancelMatchNotification();
        }

    }

    @Subscribe
    public void onVoteReceived(CloseVoteEvent event) {

        // The vote is recorded locally with no reload from the server.
        voted = true;
        mvpButton.setText(R.string.voted_mvp_button);

        for (Player player : players) {

            // Raises the nominee's count in players, so a later dialog shows the new vote.
            if (player.get_id() == event.idPlayer) {
                player.setMvpNom(player.getMvpNom() + 1);
            }

        }

    }

    /**
     * Adds a header row with each team name cut to its first three characters, for example
     * "Rovers" gives "Rov" while "FC" stays "FC". It then adds one row per set with the home and
     * away scores. It reads names from the match field, not from the sets.
     */
    private void showSets(LayoutInflater inflater, ArrayList<Set> sets) {

        placeholderTextView.setVisibility(View.GONE);
        setsContainer.setVisibility(View.VISIBLE);
        View header = inflater.inflate(R.layout.match_set_header, setsContainer, false);

        TextView homeTeamName = header.findViewById(R.id.set_score_home_title);
        TextView awayTeamName = header.findViewById(R.id.set_score_away_title);

        String home_name = (match.getTeamName().length() > 3) ? match.getTeamName().substring(0, 3) : match.getTeamName();

        String away_name = (match.getOpponent().length() > 3) ? match.getOpponent().substring(0, 3) : match.getOpponent();

        homeTeamName.setText(home_name);
        awayTeamName.setText(away_name);

        setsContainer.addView(header);

        for (Set set: sets) {
            View setView = inflater.inflate(R.layout.match_set, setsContainer, false);

            TextView setScoreHome = setView.findViewById(R.id.set_score_home);
            TextView setScoreAway = setView.findViewById(R.id.set_score_away);

            setScoreHome.setText(String.valueOf(set.getScoreHome()));
            setScoreAway.setText(String.valueOf(set.getScoreAway()));

            setsContainer.addView(setView);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vote_mvp_button:
                openMvpDialog();
                break;
            case R.id.add_score_button:
                FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(1));
                break;
            case R.id.add_stats_button:
            // add_next_button shares this case, so both buttons open section 3.
            case R.id.add_next_button:
                FootballTrackerApplication.getBus().post(new OpenMatchAdminSectionEvent(3));
                break;
        }
    }

    /**
     * Opens the MVP dialog with the current players and vote state. Any dialog already showing
     * under the same tag is removed in the same transaction, so only one is shown. The transaction
     * goes on the back stack, so Back pops it, and openVote is cleared so later rebuilds do not
     * reopen the dialog.
     */
    private void openMvpDialog() {

        FragmentTransaction ft = parentActivity.getSupportFragmentManager().beginTransaction();

        Fragment prev = parentActivity.getSupportFragmentManager().findFragmentByTag(MatchMvpDialogFragment.TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        // Create and show the dialog.
        MatchMvpDialogFragment newFragment = MatchMvpDialogFragment.newInstance(match, players, voted);
        newFragment.show(ft, MatchMvpDialogFragment.TAG);

        openVote = false;

    }

}
