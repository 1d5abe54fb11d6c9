/*
 * Shows a competition's admin action panel as a list of labelled icons, taken from one of two
 * parallel resource arrays chosen by whether the competition's teams are ready. Binding sets each
 * row's label and icon by position and relabels the matches entry when the competition has match
 * days. It also disables the entries at positions 1 and 2 when the competition has no group phase
 * or no knockout stage. Clicks on enabled rows report their adapter position to the panel
 * interface.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionPanelFragment;

public class CompetitionPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Competition competition;
    private String[] items;
    private TypedArray icons;
    private CompetitionPanelFragment.CompetitionPanelInterface competitionPanelInterface;

    public CompetitionPanelAdapter(Context context, CompetitionPanelFragment.CompetitionPanelInterface competitionPanelInterface, Competition competition) {
        this.context = context;
        this.competition = competition;

        // Labels and icons are read at the same position, so each chosen pair of arrays must share
        // order and length; getItemCount follows the labels.
        if(competition.getTeamsReady() == 1) {
            this.items = context.getResources().getStringArray(R.array.competition_panel_extended_actions);
            this.icons = context.getResources().obtainTypedArray(R.array.competition_panel_extended_icons);
        } else {
            this.items = context.getResources().getStringArray(R.array.competition_panel_actions);
            this.icons = context.getResources().obtainTypedArray(R.array.competition_panel_icons);
        }

        this.competitionPanelInterface = competitionPanelInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHCompetitionPanelItem(context, LayoutInflater.from(parent.getContext()).inflate(
                R.layout.competition_panel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VHCompetitionPanelItem) holder).name.setText(items[position]);

        // A result of 0 means the array holds no resource at this position, and the holder keeps
        // whatever drawable it already shows.
        int iconResource = icons.getResourceId(position, 0);
        if(iconResource != 0) {
            ((VHCompetitionPanelItem) holder).iconImageView.setImageDrawable(VectorDrawableCompat.create(icons.getResources(), iconResource, null));
        }

        // Compares the bound label with the matchs string, so the swap works wherever that entry
        // sits in the chosen array.
        if(competition.hasMatchdays() && ((VHCompetitionPanelItem) holder).name.getText().equals(context.getString(R.string.matchs))) {
            ((VHCompetitionPanelItem) holder).name.setText(R.string.match_days);
        }

        ((VHCompetitionPanelItem) holder).enableView();
        // Holders are recycled, so each bind first re-enables the row through enableView before
        // deciding whether to disable it at position 1 (group phase) or 2 (knockout).
        if(!competition.hasGroupPhase() && position == 1) {
            ((VHCompetitionPanelItem) holder).disableView();
        }
        if(!competition.hasKnockout() && position == 2) {
            ((VHCompetitionPanelItem) holder).disableView();
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    private class VHCompetitionPanelItem extends ViewHolderWithClick {
        ImageView iconImageView;
        TextView name;
        View disableView;

        VHCompetitionPanelItem(Context context, View view) {
            super(context, view, true);

            iconImageView = view.findViewById(R.id.icon_image_view);
            name = view.findViewById(R.id.name_text_view);
            disableView = view.findViewById(R.id.disable_panel_item);

            view.setOnClickListener(this);
        }

        private void enableView() {
            this.disableView.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        void disableView() {
            this.disableView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
            // View.setForeground exists from API 23 only, so the foreground is cleared there
            // alone.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.setForeground(null);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, the same index used into the
            // label array.
            competitionPanelInterface.onActionClicked(getAdapterPosition());
        }
    }
}
