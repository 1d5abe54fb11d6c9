/*
 * Lists a match's players as selectable rows while an event is being added, each row with the
 * player's name, shirt number and round photo. A tap on a row passes that player's id to the
 * selection interface supplied by the caller.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventStepTwoFragment;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class MatchEventPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<Player> players;
    protected Context context;

    private AddMatchEventStepTwoFragment.OnPlayerSelectedInterface onPlayerSelectedInterface;

    private CircleTransform circleTransform;

    /**
     * A null list becomes an empty one, so getItemCount and binding need no null check; one
     * CircleTransform is shared by all rows.
     */
    public MatchEventPlayersAdapter(Context context, ArrayList<Player> players, AddMatchEventStepTwoFragment.OnPlayerSelectedInterface onPlayerSelectedInterface) {
        this.context = context;
        this.players = players != null ? players : new ArrayList<>();
        this.onPlayerSelectedInterface = onPlayerSelectedInterface;
        circleTransform = new CircleTransform();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHMatchCard(LayoutInflater.from(parent.getContext()).inflate(getMatchLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Player player = players.get(position);
        VHMatchCard vhMatchCard = ((VHMatchCard) holder);
        // The player is stored on the holder, so the click handler reports the row's current
        // player after recycling.
        vhMatchCard.player = player;
        vhMatchCard.playerName.setText(player.getWholeNameAsAdmin());
        // A shirt number of 0 means none and leaves the field empty; a number of 7 is shown as
        // "7".
        vhMatchCard.playerNumber.setText(player.getShirtNumber() == 0 ? "" : String.valueOf(player.getShirtNumber()));
        // Players without a photo URL skip image loading, and the row's previous image is cleared.
        if (!TextUtils.isEmpty(player.getPhotoUrl())) {
            Utils.loadImage(context, player.getPhotoUrl(), vhMatchCard.playerImage, -1, circleTransform, null);
        } else {
            vhMatchCard.playerImage.setImageDrawable(null);
        }
    }

    /**
     * All rows share this one layout, and onCreateViewHolder does not look at viewType.
     */
    private int getMatchLayoutId() {
        return R.layout.match_add_event_player_item;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public class VHMatchCard extends RecyclerView.ViewHolder implements View.OnClickListener {

        Player player;
        TextView playerName;
        TextView playerNumber;
        ImageView playerImage;

        VHMatchCard(View itemView) {
            super(itemView);
            playerImage = (ImageView) itemView.findViewById(R.id.match_player_photo_image_view);
            playerName = (TextView) itemView.findViewById(R.id.match_player_name_text_view);
            playerNumber = (TextView) itemView.findViewById(R.id.match_player_number_text_view);
            // The holder is its own listener, set once at creation, while the player it reports
            // changes with each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the id is passed, so the receiver gets no other player fields from this call.
            onPlayerSelectedInterface.onPlayerSelected(player.get_id());
        }
    }

}
