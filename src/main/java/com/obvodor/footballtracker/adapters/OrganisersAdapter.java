/*
 * Lists organiser players in a RecyclerView and opens a player's profile on tap. onBindViewHolder
 * loads a circular avatar, fills the name and location, and stores the Player on the holder. The
 * holder's onClick copies the adapter's idSport onto that player when it is positive, sets the
 * player's role to 4, and starts OtherPlayerActivity with the player as an extra.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.player.OtherPlayerActivity;
import com.obvodor.footballtracker.utils.Utils;

public class OrganisersAdapter extends BaseViewAdapter {

    public OrganisersAdapter(Context context, Api api) {
        // Passes an empty photo URL and an id of 0 to the base adapter.
        super(context, "", 0);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.organiser_player, parent, false);
        return new VHOrganiser(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Player player = (Player) getItem(position);

        VHOrganiser viewHolder = (VHOrganiser) holder;
        Utils.loadImage(context, player.getPhotoUrl(), viewHolder.avatar, R.drawable.ic_account_circle,
                circleTransform, null);
        viewHolder.name.setText(player.getWholeNameWithNumber());
        viewHolder.location.setText(player.getLocation());
        // Kept on the holder so onClick acts on the player this row currently shows.
        viewHolder.player = player;
    }

    /**
     * An inner class, not a static one, so onClick can read idSport from the enclosing adapter.
     */
    class VHOrganiser extends ViewHolderWithClick {

        ImageView  avatar;
        TextView name, location;
        Player player;

        VHOrganiser(Context context, View view) {
            super(context, view, true);
            avatar = view.findViewById(R.id.avatar_image_view);
            name = view.findViewById(R.id.name_text_view);
            location = view.findViewById(R.id.location_text_view);
        }

        @Override
        public void onClick(View view) {
            int idSport = OrganisersAdapter.this.idSport;
            // A zero or negative idSport leaves the player's own sport unchanged.
            if (idSport > 0) {
                player.setIdSport(idSport);
            }
            // This changes the same Player object the row holds, so later clicks on the row see
            // the updated role and sport.
            player.setRole(4);
            Intent playerIntent = new Intent(context, OtherPlayerActivity.class);
            playerIntent.putExtra("com.obvodor.footballtracker.PLAYER", player);
            context.startActivity(playerIntent);
        }
    }
}
