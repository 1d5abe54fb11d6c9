/*
 * Shows one row per player for a single match fact, on either the home or the away side. Binding
 * writes the player's name, a count label from the match_facts_x string when the value exceeds 1,
 * and an optional icon placed before the name for the home team or after it for the away team. The
 * bound Player is kept on the holder so that a tap opens OtherPlayerActivity for that player.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerValue;
import com.obvodor.footballtracker.ui.player.OtherPlayerActivity;

import java.util.ArrayList;

public class MatchFactItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PlayerValue> players;
    /**
     * Picks the icon side: true puts the icon at the start of the name and false at the end, so
     * the two teams' lists mirror each other.
     */
    private boolean isHomeTeam;
    private Context context;

    public MatchFactItemsAdapter(Context context, ArrayList<PlayerValue> players, boolean isHomeTeam) {
        this.context = context;
        this.players = players;
        this.isHomeTeam = isHomeTeam;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHMatchFactsItem(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.match_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VHMatchFactsItem vhMatchFactsItem = (VHMatchFactsItem) holder;
        PlayerValue playerValue = players.get(position);
        String playerName = playerValue.player.getWholeName();
        vhMatchFactsItem.playerName.setText(playerName);
        vhMatchFactsItem.player = playerValue.player;

        // A value of 0 or 1 hides the label; a value of 3 is formatted into match_facts_x and
        // shown.
        if (playerValue.value > 1) {
            vhMatchFactsItem.iconHome.setText(context.getString(R.string.match_facts_x, playerValue.value));
            vhMatchFactsItem.iconHome.setVisibility(View.VISIBLE);
        } else {
            vhMatchFactsItem.iconHome.setVisibility(View.GONE);
        }

        // An iconId of 0 or less means no icon, and that branch clears any drawable left on a
        // recycled row.
        if (playerValue.iconId > 0) {
            Drawable drawable = ContextCompat.getDrawable(context, playerValue.iconId);
            // Icons without their own colours are tinted with the main text colour; SRC_ATOP keeps
            // the icon's shape and replaces its colour.
            if (!playerValue.hasColor) {
                drawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.main_text), PorterDuff.Mode.SRC_ATOP);
            }
            if (isHomeTeam) {
                vhMatchFactsItem.playerName.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else {
                vhMatchFactsItem.playerName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            vhMatchFactsItem.playerName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Static holder; the context used in onClick comes from ViewHolderWithClick through the
     * constructor's super call.
     */
    private static class VHMatchFactsItem extends ViewHolderWithClick {

        TextView playerName;
        TextView iconHome;

        VHMatchFactsItem(Context context, View v) {
            super(context, v, true);
            playerName = v.findViewById(R.id.match_event_text_view);
            iconHome = v.findViewById(R.id.match_event_icon_home);
            TextView iconAway = v.findViewById(R.id.match_event_icon_away);
            v.setOnClickListener(this);
        }

        /**
         * Set on every bind; onClick reads it to pass the player id and team id to
         * OtherPlayerActivity.
         */
        Player player;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, OtherPlayerActivity.class);
            intent.putExtra("com.obvodor.footballtracker.ID_PLAYER", player.get_id());
            intent.putExtra("com.obvodor.footballtracker.ID_TEAM", player.getIdTeam());
            context.startActivity(intent);
        }
    }
}
