/*
 * Lists a match's players with a played checkbox and a first-team/bench toggle so the user can
 * build the lineup, and lets them add players. The playersFact map is the lineup: the constructor
 * seeds it from PlayerMatch entries, the checkbox adds or removes a player, the icon switches a
 * player between first team (1) and bench (2), and each bind redraws the row from it.
 * getPlayersFact returns this same map, so the caller sees the current lineup.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerMatch;
import com.obvodor.footballtracker.ui.matches.ShowPlayerCardHelper;
import com.obvodor.footballtracker.ui.player.AddPlayerHelper;
import com.obvodor.footballtracker.ui.player.AddPlayerListener;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchLineupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private Match match;
    private ArrayList<Element> newPlayers = new ArrayList<>();
    protected ArrayList<Player> players;

    private AddPlayerListener playerListener;
    // player id -> 1 for first team, 2 for bench
    private HashMap<Long, Integer> playersFact = new HashMap<>();
    private CircleTransform circleTransform;


    /**
     * A null players list gives an empty adapter, and a null playerMatches leaves nobody selected.
     */
    public MatchLineupsAdapter(Context context, Match match, ArrayList<Player> players, ArrayList<PlayerMatch> playerMatches) {
        this.context = context;
        this.match = match;
        if (players == null) {
            players = new ArrayList<>();
        }
        this.players = players;

        if (playerMatches == null) {
            playerMatches = new ArrayList<>();
        }

        this.circleTransform = new CircleTransform();
        playerListener = new AddPlayerListener() {
            @Override
            public void onPlayerAdded(String name, String lastName, int shirtNumber, int teamId, int ownerId) {
                Player player = new Player();
                player.setName(name);
                player.setLastName(lastName);
                player.setShirtNumber(shirtNumber);
                // Negative ids use the counts before the add: with 5 players and none new the
                // first gets -5, and the next gets -7.
                player.set_id(-(MatchLineupsAdapter.this.players.size() + newPlayers.size()));

                newPlayers.add(player);
                MatchLineupsAdapter.this.players.add(player);
                // Players added here start on the first team, so their row comes up ticked with
                // the shirt icon.
                playersFact.put(player.get_id(), 1);
            }

            @Override
            public void onPlayerInvited(Player player) {

            }
        };
        for (PlayerMatch playerMatch : playerMatches) {
            playersFact.put(playerMatch.getIdPlayer(), playerMatch.isFirstTeam() ? 1 : 2);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VHFooterCard(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_add_lineup_footer, parent, false));
        }
        return new VHMatchCard(LayoutInflater.from(parent.getContext()).inflate(getMatchLayoutId(), parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            Player player = players.get(position);
            VHMatchCard vhMatchCard = (VHMatchCard) holder;
            vhMatchCard.player = player;
            vhMatchCard.playerName.setText(player.getWholeNameAsAdmin());
            vhMatchCard.playerNumber.setText(player.getShirtNumber() == 0 ? "" : String.valueOf(player.getShirtNumber()));
            // An empty URL clears the image, because a recycled row could still show the previous
            // player's photo.
            if (!TextUtils.isEmpty(player.getPhotoUrl())) {
                Utils.loadImage(context, player.getPhotoUrl(), vhMatchCard.playerImage, -1, circleTransform, null);
            } else {
                vhMatchCard.playerImage.setImageDrawable(null);
            }
            // A player in the map shows the shirt icon for value 1 and the bench icon for any
            // other value. firstTeam is set to match, so the next tap toggles from the right
            // state.
            if (playersFact.containsKey(player.get_id())) {
                vhMatchCard.playedCheckBox.setChecked(true);

                vhMatchCard.firstTeamImage.setVisibility(View.VISIBLE);
                if (playersFact.get(player.get_id()) == 1) {
                    vhMatchCard.firstTeamImage.setImageResource(R.drawable.ic_tshirt_solid);
                    vhMatchCard.firstTeam = true;
                } else {
                    vhMatchCard.firstTeamImage.setImageResource(R.drawable.ic_bench);
                    vhMatchCard.firstTeam = false;
                }
            } else {
                vhMatchCard.playedCheckBox.setChecked(false);
                vhMatchCard.firstTeamImage.setVisibility(View.GONE);
            }

            // Banned players keep their map entry but lose the checkbox (INVISIBLE keeps its
            // space) and the team icon.
            if (match.getBannedPlayers().contains(player.get_id())) {
                vhMatchCard.playedCheckBox.setVisibility(View.INVISIBLE);
                vhMatchCard.firstTeamImage.setVisibility(View.GONE);
            } else {
                vhMatchCard.playedCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Returns the adapter's own map, so later taps also change what the caller already holds.
     */
    public HashMap<Long, Integer> getPlayersFact() {
        return playersFact;
    }

    public ArrayList<Element> getNewPlayers() {
        return newPlayers;
    }

    private int getMatchLayoutId() {
        return R.layout.match_add_lineup_item;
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


    public class VHMatchCard extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView playerName;
        TextView playerNumber;
        View playerContainer;
        ImageView playerImage;
        ImageView firstTeamImage;
        AppCompatCheckBox playedCheckBox;
        Player player;
        /**
         * Tracks whether the bound player is on the first team; it is set on bind and on each
         * toggle, and read by the icon click.
         */
        boolean firstTeam;

        VHMatchCard(View v) {
            super(v);
            playerContainer = v.findViewById(R.id.player_data_container);
            playerImage = v.findViewById(R.id.match_player_photo_image_view);
            playerName = v.findViewById(R.id.match_player_name_text_view);
            playerNumber = v.findViewById(R.id.match_player_number_text_view);
            playedCheckBox = v.findViewById(R.id.played_checkbox);

            // Ticking a player who is not yet in the map puts them on the first team; unticking
            // drops them whatever their team. When bind calls setChecked to match the map, this
            // listener changes nothing.
            playedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!playersFact.containsKey(player.get_id())) {
                        playersFact.put(player.get_id(), 1);
                        firstTeam = true;
                        firstTeamImage.setVisibility(View.VISIBLE);
                        firstTeamImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tshirt_solid));
                    }
                } else {
                    playersFact.remove(player.get_id());
                    firstTeamImage.setVisibility(View.GONE);
                }
            });

            firstTeamImage = v.findViewById(R.id.match_player_first_team_image_view);
            // Each tap flips the team: firstTeam true writes 2 with the bench icon, false writes 1
            // with the shirt icon, and then firstTeam is inverted to match.
            firstTeamImage.setOnClickListener(view -> {
                if (firstTeam) {
                    playersFact.put(player.get_id(), 2);
                    firstTeamImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bench));
                } else {
                    playersFact.put(player.get_id(), 1);
                    firstTeamImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tshirt_solid));
                }
                firstTeam = !firstTeam;
            });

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
