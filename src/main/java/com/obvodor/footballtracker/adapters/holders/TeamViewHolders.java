/*
 * Caches the views of one team row in a RecyclerView list: a crest image with a text fallback, the
 * team name, its position and a reorder handle, all looked up once in the constructor.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.TableTiedTeam;

public class TeamViewHolders extends RecyclerView.ViewHolder {

    public ImageView teamCrest, reorderView;
    public TextView teamName, teamPosition, defaultCrest;
    /**
     * Public slot for the row's team model; the constructor leaves it null until a caller assigns
     * it.
     */
    public TableTiedTeam tableTiedTeam;

    public TeamViewHolders(View view) {
        super(view);
        teamCrest = view.findViewById(R.id.table_tied_team_crest_image_view);
        teamName = view.findViewById(R.id.table_tied_team_name_text_view);
        reorderView = view.findViewById(R.id.table_tied_team_reorder_image_view);
        defaultCrest = view.findViewById(R.id.table_tied_team_home_crest_default);
        teamPosition = view.findViewById(R.id.table_tied_position_name_text_view);
    }
}
