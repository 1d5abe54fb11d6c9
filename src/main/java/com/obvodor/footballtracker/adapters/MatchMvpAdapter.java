/*
 * Lists a match's players for an MVP vote, with a header row above each team and a checkable row
 * per player. The constructor counts teams, stopping at two, and records the adapter position of
 * the second header; getItemViewType, getItemCount and onBindViewHolder all use those two values
 * to map adapter positions to list indices. Checking a player stores its id as the single
 * selection and posts an EnableMvpButtonEvent on the application bus. When voted is true the rows
 * show nomination percentages in place of the check box.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.events.EnableMvpButtonEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class MatchMvpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CircleTransform circleTransform = new CircleTransform();
    private ArrayList<Player> players;
    private long idPlayerSelected = -1;
    private int numTeams;
    // Used when the mvp is finish and nominations needs to be shown
    private boolean voted;

    private Bus bus;

    private int awayTeamPosition;

    public MatchMvpAdapter(Context context, ArrayList<Player> players, boolean voted) {
        this.context = context;
        this.players = players;
        this.voted = voted;

        this.bus = FootballTrackerApplication.getBus();
        setNumberTeams();
    }

    /**
     * Players are expected grouped by team: a new team starts where idTeam changes. For teams
     * A,A,A,B,B the change at list index 3 gives awayTeamPosition 4, after the home header at 0
     * and three players at 1 to 3. With one team the field stays 0, so only position 0 is a
     * header.
     */
    private void setNumberTeams() {
        long idTeam = 0;
        int position = 0;
        for (Player player : players) {
            if (player.getIdTeam() != idTeam) {
                idTeam = player.getIdTeam();
                numTeams++;
                if (numTeams == 2) {
                    awayTeamPosition = position + 1;
                    break;
                }
            }
            position++;
        }
    }

    public long getIdPlayerSelected() {
        return idPlayerSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new VHHeader(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mvp_header, parent, false));
        }
        return new VHMvp(LayoutInflater.from(parent.getContext()).inflate(R.layout.mvp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            if (!players.isEmpty()) {
                // Position 0 names the first player's team; the other header names the team of the
                // first away player, at list index awayTeamPosition - 1.
                int index = position == 0 ? 0 : awayTeamPosition - 1;
                ((VHHeader) holder).name.setText(players.get(index).getTeamName());
            }
        } else {
            // One header is subtracted before the away header and two after it; in the example
            // above adapter position 5 maps to list index 3.
            int playerIndex = position > awayTeamPosition && numTeams == 2 ? position - 2 : position - 1;
            Player player = players.get(playerIndex);
            final VHMvp vhMvp = (VHMvp) holder;

            Utils.loadImage(context, player.getPhotoUrl(), vhMvp.picture, R.drawable.ic_account_circle, circleTransform, null);
            vhMvp.name.setText(player.getName());

            // Message in percent
            int nominations = player.getMvpNom()== 0 ? 0 : (player.getMvpNom() * 100) / players.size() ;
            // The percentage is nominations times 100 divided by the player count with integer
            // division: 3 nominations among 11 players shows 27.
            vhMvp.nominations.setText(context.getString(R.string.mvp_nom, nominations));

            // A click on an unchecked box makes this player the only selection: the full redraw
            // unchecks the others, then this box is checked and the bus is told a choice exists.
            // Clicking a checked box does nothing.
            vhMvp.checkBox.setOnClickListener(view -> {

                if (!vhMvp.checkBox.isChecked()) {
                    idPlayerSelected = player.get_id();
                    notifyDataSetChanged();
                    vhMvp.checkBox.setChecked(true);
                    bus.post(new EnableMvpButtonEvent());
                }
            });

            // Checked state is set on every bind because holders are recycled between players.
            boolean isChecked = player.get_id() == idPlayerSelected ? true : false;
            vhMvp.checkBox.setChecked(isChecked);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row per counted team header.
        return players.size() + numTeams;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == awayTeamPosition)
            return 0;
        // onCreateViewHolder only tests for 0, so 6 simply marks a player row.
        return 6;
    }

    class VHHeader extends RecyclerView.ViewHolder {
        TextView name;

        public VHHeader(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name_text_view);
        }
    }

    class VHMvp extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name, nominations;
        CheckedTextView checkBox;

        public VHMvp(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture_image_view);
            name = (TextView) itemView.findViewById(R.id.name_text_view);
            nominations = (TextView) itemView.findViewById(R.id.nomination_text_view);
            checkBox = (CheckedTextView) itemView.findViewById(R.id.mvp_state_check_box);

            if (voted) {
                nominations.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            }
        }
    }
}
