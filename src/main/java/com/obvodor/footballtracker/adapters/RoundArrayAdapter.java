/*
 * Shows the matches of one knockout round as a list of rows, each with a home block and an away
 * block, and opens the match screen when a row is tapped. onBindViewHolder reads the match at the
 * row's position from the round and stores its id in the holder for the click handler. It then
 * passes each team block to setTeamContainer, which fills the name, score, winner mark and crest.
 * The round's match list is read again on every bind and count, so later changes to that round's
 * list show up here.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.KnockoutRoundMatch;
import com.obvodor.footballtracker.model.KnokoutRound;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.utils.Utils;

public class RoundArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backs both getItemCount and onBindViewHolder; the match list is read through it on each call
     * rather than kept as a separate copy.
     */
    private KnokoutRound knokoutRound;

    RoundArrayAdapter(Context context, KnokoutRound knokoutRound) {
        this.context = context;
        this.knokoutRound = knokoutRound;
    }

    /**
     * Row holder that is also its own click listener; the id it opens is whatever the latest bind
     * stored, so a recycled row opens the match it currently shows.
     */
    class VHRoundItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        View homeContainer, awayContainer;
        /**
         * Set in onBindViewHolder before the row is shown, then sent as an Intent extra when the
         * row is tapped.
         */
        long idMatch;

        VHRoundItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            homeContainer = itemView.findViewById(R.id.home_container);
            awayContainer = itemView.findViewById(R.id.away_container);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, MatchCompatActivity.class);
            intent.putExtra("com.obvodor.footballtracker.ID_MATCH", idMatch);
            context.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHRoundItem(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.round_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KnockoutRoundMatch knockoutRoundMatch = knokoutRound.getMatches().get(position);
        VHRoundItem vhRoundItem = (VHRoundItem) holder;

        vhRoundItem.idMatch = knockoutRoundMatch.idMatch;

        // Only a match whose isPublic is exactly 1 shows its teams; any other value hides both
        // blocks with INVISIBLE, so the row keeps its size.
        if (knockoutRoundMatch.isPublic == 1) {
            // VISIBLE is set again here because a recycled holder may have been hidden by an
            // earlier non-public match.
            vhRoundItem.homeContainer.setVisibility(View.VISIBLE);
            vhRoundItem.awayContainer.setVisibility(View.VISIBLE);
            setTeamContainer(vhRoundItem.homeContainer, knockoutRoundMatch, true);
            setTeamContainer(vhRoundItem.awayContainer, knockoutRoundMatch, false);
        } else {
            vhRoundItem.homeContainer.setVisibility(View.INVISIBLE);
            vhRoundItem.awayContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isHome picks the home or away fields. For a played match the winner mark follows homeWinner:
     * true marks the home block and false marks the away block, so exactly one side shows it. An
     * unplayed match hides both the mark and the score on each side.
     */
    private void setTeamContainer(View container, KnockoutRoundMatch knockoutRoundMatch, boolean isHome) {
        if (knockoutRoundMatch.played) {
            if ((isHome && knockoutRoundMatch.homeWinner) || (!isHome && !knockoutRoundMatch.homeWinner)) {
                container.findViewById(R.id.team_winner).setVisibility(View.VISIBLE);
            } else {
                container.findViewById(R.id.team_winner).setVisibility(View.INVISIBLE);
            }
            container.findViewById(R.id.team_score).setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.team_winner).setVisibility(View.INVISIBLE);
            container.findViewById(R.id.team_score).setVisibility(View.INVISIBLE);
        }
        ((TextView) container.findViewById(R.id.team_name)).setText(isHome ? knockoutRoundMatch.homeTeamName : knockoutRoundMatch.awayTeamName);
        ((TextView) container.findViewById(R.id.team_score)).setText(String.valueOf(isHome ? knockoutRoundMatch.homeScore : knockoutRoundMatch.awayScore));
        // The crest is loaded only for a non-empty URL; otherwise the image is cleared so a
        // recycled block does not keep the previous team's crest.
        if (isHome) {
            if (!TextUtils.isEmpty(knockoutRoundMatch.homeCrest)) {
                Utils.loadImage(context, knockoutRoundMatch.homeCrest, (ImageView) container.findViewById(R.id.team_crest), -1, null);
            } else {
                ((ImageView) container.findViewById(R.id.team_crest)).setImageDrawable(null);
            }
        } else {
            if (!TextUtils.isEmpty(knockoutRoundMatch.awayCrest)) {
                Utils.loadImage(context, knockoutRoundMatch.awayCrest, (ImageView) container.findViewById(R.id.team_crest), -1, null);
            } else {
                ((ImageView) container.findViewById(R.id.team_crest)).setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the round's match list.
        return knokoutRound.getMatches().size();
    }
}
