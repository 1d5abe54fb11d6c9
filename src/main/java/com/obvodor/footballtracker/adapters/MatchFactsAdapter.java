/*
 * Lists every player of a match with a played checkbox and a strip of icons for their recorded
 * stats, and lets the user mark who played, add players and edit each player's stats. The
 * playersFact map records who played: the constructor seeds it from PlayerMatch entries, the
 * checkbox adds and removes players, and each bind reads it back. Tapping the shirt icon opens the
 * stats editor, whose listener swaps the edited stats into the matching Player and redraws the
 * list. getPlayersFact then builds a map of every player's stats keyed by player id and stat type.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.matches.EditPlayerFactsHelper;
import com.obvodor.footballtracker.ui.matches.ShowPlayerCardHelper;
import com.obvodor.footballtracker.ui.player.AddPlayerHelper;
import com.obvodor.footballtracker.ui.player.AddPlayerListener;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchFactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private Match match;
    /**
     * Players created through the add dialog; each is also appended to players, and getNewPlayers
     * returns this list.
     */
    private ArrayList<Element> newPlayers = new ArrayList<>();
    protected ArrayList<Player> players;
    private LayoutInflater factory;

    private AddPlayerListener playerListener;
    // player id -> 1 for first team, 2 for bench
    private HashMap<Long, Integer> playersFact = new HashMap<>();
    /**
     * A null list passed to the constructor is replaced by an empty one; players added through the
     * dialog receive this list as their stats.
     */
    private List<SportStat> sportStats;
    private int statsColor;
    private CircleTransform circleTransform;

    public interface UpdatePlayerStasListener {
        public void onPlayerUpdate(long idPlayer, List<SportStat> sportStats);
    }

    /**
     * Handed to the stats editor opened from the shirt icon; when it reports back, the matching
     * player's stats are replaced and the whole list is rebound so the icon strip shows the new
     * values.
     */
    private UpdatePlayerStasListener updatePlayerStasListener = new UpdatePlayerStasListener() {
        @Override
        public void onPlayerUpdate(long idPlayer, List<SportStat> sportStats) {
            for (Player player : players) {
                if (idPlayer == player.get_id()) {
                    player.setSportStats(sportStats);
                    notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * A null players or sportStats becomes an empty list, and a null playerMatches leaves nobody
     * marked as played. A bench entry is stored as 2, but this adapter only tests for presence.
     */
    public MatchFactsAdapter(Context context, Match match, ArrayList<Player> players, ArrayList<PlayerMatch> playerMatches, List<SportStat> sportStats) {
        this.context = context;
        this.match = match;
        if (players == null) {
            players = new ArrayList<>();
        }
        this.players = players;

        this.sportStats = sportStats == null ? new ArrayList<>() : sportStats;
        this.statsColor = ContextCompat.getColor(context, R.color.grey);
        factory = LayoutInflater.from(context);

        this.circleTransform = new CircleTransform();
        playerListener = new AddPlayerListener() {
            @Override
            public void onPlayerAdded(String name, String lastName, int shirtNumber, int teamId, int ownerId) {
                Player player = new Player();
                player.setName(name);
                player.setLastName(lastName);
                player.setShirtNumber(shirtNumber);
                // New ids are negative and use the counts before the add: with 10 existing players
                // and none new, the first gets -10; players then has 11 and newPlayers 1, so the
                // next gets -12.
                player.set_id(-(MatchFactsAdapter.this.players.size() + newPlayers.size()));
                player.setSportStats(sportStats);


                newPlayers.add(player);
                MatchFactsAdapter.this.players.add(player);
                playersFact.put(player.get_id(), 1);
            }

            @Override
            public void onPlayerInvited(Player player) {

            }
        };
        if (playerMatches != null) {
            for (PlayerMatch playerMatch : playerMatches) {
                playersFact.put(playerMatch.getIdPlayer(), playerMatch.isFirstTeam() ? 1 : 2);
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VHFooterCard(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_add_lineup_footer, parent, false));
        }
        return new VHPlayerStatsCard(LayoutInflater.from(parent.getContext()).inflate(getMatchLayoutId(), parent, false));
    }

    /**
     * Every position reports type 1, so each row is a player card and the cast in onBindViewHolder
     * holds.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            Player player = players.get(position);
            VHPlayerStatsCard vhPlayerCard = (VHPlayerStatsCard) holder;
            // Must be set before setChecked below, because the checkbox listener reads the
            // holder's player when the checked state flips.
            vhPlayerCard.player = player;
            vhPlayerCard.playerName.setText(player.getWholeNameAsAdmin());
            vhPlayerCard.playerNumber.setText(player.getShirtNumber() == 0 ? "" : String.valueOf(player.getShirtNumber()));
            Utils.loadImage(context, player.getPhotoUrl(), vhPlayerCard.playerImage, R.drawable.ic_account_circle, circleTransform, null);

            // Binding drives the checkbox from the map, and the listener then finds the map
            // already in agreement, so binding never adds or removes entries.
            if (playersFact.containsKey(player.get_id())) {
                vhPlayerCard.playedCheckBox.setChecked(true);
                vhPlayerCard.firstTeamImage.setVisibility(View.VISIBLE);
            } else {
                vhPlayerCard.playedCheckBox.setChecked(false);
                vhPlayerCard.firstTeamImage.setVisibility(View.GONE);
            }

            // Banned players keep their map entry but lose the checkbox (INVISIBLE keeps its
            // space) and the shirt icon.
            if (match.getBannedPlayers().contains(player.get_id())) {
                vhPlayerCard.playedCheckBox.setVisibility(View.INVISIBLE);
                vhPlayerCard.firstTeamImage.setVisibility(View.GONE);
            } else {
                vhPlayerCard.playedCheckBox.setVisibility(View.VISIBLE);
            }

            // Rows are recycled, so the icon strip is emptied before it is rebuilt from this
            // player's stats.
            vhPlayerCard.factsContainer.removeAllViews();
            vhPlayerCard.factsContainer.requestLayout();
            for (SportStat sportStat : player.getSportStats()) {
                // Only stats with a positive value and a drawable get an icon; a value of 3 shows
                // "3x " before it, and a value of 1 shows the icon alone.
                if (sportStat.getValue() > 0) {
                    int resId = sportStat.getDrawableId(context);
                    if (resId > 0) {
                        View view = factory.inflate(R.layout.add_facts_stat_item, vhPlayerCard.factsContainer, false);

                        TextView factNumber = view.findViewById(R.id.stat_number);
                        if (sportStat.getValue() > 1) {
                            factNumber.setVisibility(View.VISIBLE);
                            factNumber.setText(sportStat.getValue() + "x ");
                        } else {
                            factNumber.setVisibility(View.GONE);
                        }
                        ImageView factIcon = view.findViewById(R.id.stat_icon);
                        factIcon.setImageDrawable(ContextCompat.getDrawable(context, resId));

                        // A hasColor of 0 tints the icon grey; other stats keep the drawable's own
                        // colours.
                        if (sportStat.getHasColor() == 0) {
                            factIcon.setColorFilter(statsColor);
                        }
                        vhPlayerCard.factsContainer.addView(view);
                    }
                }
            }
        }
    }

    private int getMatchLayoutId() {
        return R.layout.match_add_facts_item;
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Covers every player in the list, played or not. A player whose type-1 stat has value 2
     * yields id mapped to {1 → 2}, and added players appear under their negative ids.
     */
    public HashMap<Long, ?> getPlayersFact() {
        HashMap<Long, HashMap<Integer, Integer>> playersStats = new HashMap<>();
        for (Player player : players) {
            HashMap<Integer, Integer> playerStats = new HashMap<>();
            for (SportStat sportStat : player.getSportStats()) {
                playerStats.put(sportStat.getType(), sportStat.getValue());
            }
            playersStats.put(player.get_id(), playerStats);
        }
        return playersStats;
    }

    public ArrayList<Element> getNewPlayers() {
        return newPlayers;
    }


    class VHFooterCard extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView addButton;

        VHFooterCard(View v) {
            super(v);
            v.setOnClickListener(this);
            addButton = v.findViewById(R.id.add_player);
        }

        @Override
        public void onClick(View v) {
            AddPlayerHelper.showAddPlayerAlert(context, playerListener, 0, 0);
        }
    }


    public class VHPlayerStatsCard extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView playerName;
        TextView playerNumber;
        View playerContainer;
        ImageView playerImage;
        ImageView firstTeamImage;
        AppCompatCheckBox playedCheckBox;
        Player player;
        LinearLayout factsContainer;

        VHPlayerStatsCard(View v) {
            super(v);
            playerContainer = v.findViewById(R.id.player_data_container);
            playerImage = v.findViewById(R.id.match_player_photo_image_view);
            playerName = v.findViewById(R.id.match_player_name_text_view);
            playerNumber = v.findViewById(R.id.match_player_number_text_view);
            playedCheckBox = v.findViewById(R.id.played_checkbox);
            factsContainer = v.findViewById(R.id.match_player_stats);

            // Ticking a player who is not yet in the map adds them as first team (1) and shows the
            // shirt icon; unticking removes the entry.
            playedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!playersFact.containsKey(player.get_id())) {
                        playersFact.put(player.get_id(), 1);
                        firstTeamImage.setVisibility(View.VISIBLE);
                        firstTeamImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tshirt_solid));
                    }
                } else {
                    playersFact.remove(player.get_id());
                    firstTeamImage.setVisibility(View.GONE);
                }
            });

            firstTeamImage = v.findViewById(R.id.match_player_first_team_image_view);
            // The shirt icon opens the stats editor for this player, and the editor reports back
            // through updatePlayerStasListener.
            firstTeamImage.setOnClickListener(view -> EditPlayerFactsHelper.showPlayerCard(context, player, updatePlayerStasListener));

            playerContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Banned state is checked again on each tap and passed to the player card dialog.
            boolean isBanned = match.getBannedPlayers().contains(player.get_id());
            ShowPlayerCardHelper.showPlayerCard(context, playerListener, player, isBanned);
        }
    }
}
