/*
 * Binds one match row and opens the match screen when tapped, sending the match id, the match
 * object and the battle flag as intent extras. The id and the match are public fields that the
 * binder must set, since both click handlers read them at click time rather than at construction.
 * The four-argument constructor also installs a long-click handler that reports the id to a
 * listener and flips the row's selected state.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsFragment;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;

public class VHMatch extends ViewHolderWithClick {

    private boolean isBattle;
    public CardView containerView;
    public ImageView homeCrest, awayCrest;
    public TextView awayName, homeName, result, dateMatch,
            timeMatch, defaultHomeCrest, defaultAwayCrest;
    public Match match;
    public long idMatch;
    public View itemView;

    public VHMatch(Context context, View itemView, boolean isBattle) {
        super(context, itemView, true);
        result = itemView.findViewById(R.id.result_match_text_view);
        defaultAwayCrest = itemView.findViewById(R.id.default_crest_away_image_view);
        defaultHomeCrest = itemView.findViewById(R.id.default_crest_home_image_view);
        homeCrest = itemView.findViewById(R.id.crest_home_image_view);
        awayCrest = itemView.findViewById(R.id.crest_away_image_view);
        homeName = itemView.findViewById(R.id.team_home_name_text_view);
        awayName = itemView.findViewById(R.id.team_away_name_text_view);
        dateMatch = itemView.findViewById(R.id.date_match_text_view);
        timeMatch = itemView.findViewById(R.id.time_match_text_view);
        this.isBattle = isBattle;
        this.itemView = itemView;
        containerView = itemView.findViewById(R.id.match_root_container);

    }

    /**
     * Delegates all view lookups to the three-argument constructor, then adds long-click handling;
     * rows built with the shorter constructor have none.
     */
    public VHMatch(Context context, View itemView, boolean isBattle, final CompetitionTeamsFragment.OnCompetizeClickManager listener) {
        this(context, itemView, isBattle);
        // Set long click listener
        itemView.setOnLongClickListener(v -> {
            listener.onLongClick(idMatch);
            // Flips the selected flag, so a second long click returns the row to unselected;
            // returning true consumes the long press, so no ordinary click follows it.
            itemView.setSelected(!itemView.isSelected());
            return true;
        });
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(context, MatchCompatActivity.class);
        // The keys are package-qualified strings, and the receiving activity must read the same
        // keys.
        i.putExtra("com.obvodor.footballtracker.ID_MATCH", idMatch);
        i.putExtra("com.obvodor.footballtracker.MATCH", match);
        i.putExtra("com.obvodor.footballtracker.BATTLE", isBattle);
        context.startActivity(i);
    }
}
