/*
 * Lists a competition's teams under one header row, showing each team's name, location,
 * participation status and crest, and marking teams whose ids are in the selected list. As in the
 * match days list, position 0 is the header, and getItem, getItemCount and getItemViewType shift
 * data by one. VHTeam receives the click manager for row interaction, and the selection list comes
 * back through updateSelectedTeams.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsFragment;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class CompetitionTeamsArrayAdapter extends BaseViewAdapter {
    private CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager;
    /**
     * Ids of selected teams; each bind sets the row's selected state from this list, so it decides
     * the state after any rebind.
     */
    private ArrayList<Long> selectedTeams = new ArrayList<>();

    public CompetitionTeamsArrayAdapter(Context context, ElementWithManager elementWithManager, Api api, CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager) {
        super(context, elementWithManager != null ? elementWithManager.getPhotoUrl() : null, elementWithManager != null ? elementWithManager.get_id() : -1);
        this.onCompetizeClickManager = onCompetizeClickManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_competition_teams, parent, false));
            default:
                // Every type other than 0 becomes a team row.
                return new VHTeam(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false), onCompetizeClickManager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VHHeader) {
            return;
        }

        // Header rows return earlier, so position is at least 1 here and the shifted index stays
        // in range.
        Team team = (Team) getItem(position);

        if(holder instanceof VHTeam) {
            ((VHTeam) holder).title.setText(team.getName());
            ((VHTeam) holder).location.setText(team.getLocation());

            ((VHTeam) holder).team = team;
            ((VHTeam) holder).idTeam = team.get_id();
            ((VHTeam) holder).admin.setText(getStatus(team.getStatus()));

            ((VHTeam) holder).defaultCrest.setVisibility(View.VISIBLE);
            // The default crest is shown first and also passed to loadImage, so it remains visible
            // when a team has no photo URL; then the row's previous image is cleared.
            Utils.initDefaultCrest(((VHTeam) holder).defaultCrest, team.getName(), true);
            if(!TextUtils.isEmpty(team.getPhotoUrl())) {
                Utils.loadImage(context, team.getPhotoUrl(), ((VHTeam) holder).crest, -1, circleTransform, ((VHTeam) holder).defaultCrest);
            } else {
                ((VHTeam) holder).crest.setImageDrawable(null);
            }
            ((VHTeam) holder).itemView.setSelected(selectedTeams.contains(team.get_id()));
        }
    }

    /**
     * Maps status codes 0 to 6 to localized labels; any other code, including negative ones, shows
     * an empty label.
     */
    private String getStatus(int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.status_invited);
            case 1:
                return context.getString(R.string.status_rejected);
            case 2:
                return context.getString(R.string.status_accepted);
            case 3:
                return context.getString(R.string.status_refused);
            case 4:
                return context.getString(R.string.status_approved);
            case 5:
                return context.getString(R.string.status_paid);
            case 6:
                return context.getString(R.string.status_requested);
            default:
                return "";
        }
    }

    // Position 0 is the header, so data is shifted by one
    @Override
    protected Element getItem(int position) {
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    public void updateSelectedTeams(ArrayList<Long> selectedTeams) {
        // No notify is made, so rows already bound keep their selected state until they are
        // rebound.
        this.selectedTeams = selectedTeams;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            // Type 0 matches the VHHeader case in onCreateViewHolder.
            return 0;
        } else {
            return 10;
        }
    }
}
