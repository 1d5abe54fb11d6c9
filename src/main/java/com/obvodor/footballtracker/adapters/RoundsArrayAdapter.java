/*
 * Lays out the rounds of a knockout competition as fixed-width columns, each with a round title
 * and a nested list of that round's matches. onBindViewHolder formats the title, then creates a
 * single-column grid layout manager and a new RoundArrayAdapter for that round and attaches both
 * to the column's inner RecyclerView. The list of rounds starts as a copy of the competition's
 * rounds and can be replaced through updateContent.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.KnokoutRound;
import com.obvodor.footballtracker.ui.views.KnockoutItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class RoundsArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Competition competition;
    private int widthItem;
    private ArrayList<KnokoutRound> rounds;

    public RoundsArrayAdapter(Context context, Competition competition) {
        this.context = context;
        this.competition = competition;
        // Built as a new ArrayList, so adding to or removing from this list leaves the
        // competition's own collection unchanged.
        rounds = new ArrayList<>(competition.getRounds());
        // Width of the whole display in pixels, taken from system resources rather than from the
        // parent view.
        this.widthItem = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes the caller's list by reference, so later changes the caller makes to it show up here,
     * and redraws every column.
     */
    public void updateContent(ArrayList<KnokoutRound> rounds) {
        this.rounds = rounds;
        notifyDataSetChanged();
    }

    class VHRound extends RecyclerView.ViewHolder {

        TextView roundName;
        RecyclerView roundsRecyclerView;

        VHRound(View itemView) {
            super(itemView);
            roundName = (TextView) itemView.findViewById(R.id.round_name);
            roundsRecyclerView = (RecyclerView) itemView.findViewById(R.id.rounds_recyclerview);

            // Each column is the display width divided by 1.5; for example, 1080 px gives 720 px.
            int baseWidth = (int) ((float) widthItem / 1.5f);

            itemView.setLayoutParams(new RecyclerView.LayoutParams(baseWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHRound(LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.round_knockout_fragment,
                parent, false
        ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KnokoutRound knokoutRound = rounds.get(position);
        VHRound vhRound = (VHRound) holder;
        // The round number is passed minus one, so round 1 is formatted as index 0.
        vhRound.roundName.setText(Utils.getRoundFormatted(context, competition, knokoutRound.round - 1, null, 0));
        // A new layout manager and inner adapter are created on every bind, because a recycled
        // column may have shown a different round.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1, 1, false);
        int itemDecoration = context.getResources().getDimensionPixelSize(R.dimen.spacing_medium);
        RoundArrayAdapter roundArrayAdapter =  new RoundArrayAdapter(context, knokoutRound);
        // The spacing decoration is added only once per inner list; without this check, each
        // rebind of a recycled column would stack another one.
        if (vhRound.roundsRecyclerView.getItemDecorationCount() == 0) {
            vhRound.roundsRecyclerView.addItemDecoration(new KnockoutItemDecoration(itemDecoration));
        }
        vhRound.roundsRecyclerView.setLayoutManager(layoutManager);
        vhRound.roundsRecyclerView.setAdapter(roundArrayAdapter);

    }

    @Override
    public int getItemCount() {
        return rounds.size();
    }
}
