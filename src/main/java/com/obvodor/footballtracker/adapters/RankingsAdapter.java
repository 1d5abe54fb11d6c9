/*
 * Binds each Ranking to a container card holding its own RankingViewAdapter. The ranking's
 * individual flag chooses both the list the card shows (players or fair-play teams) and the empty
 * message. The card keeps the competition and the ranking for its own handling.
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
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Ranking;

import java.util.ArrayList;

/**
 * One card per ranking of a competition: its players when the ranking is individual, otherwise
 * its fair-play teams, with a link to the full ranking.
 */
public class RankingsAdapter extends BaseViewAdapter {

    private final Competition competition;

    public RankingsAdapter(Context context, Competition competition) {
        // No photo URL is passed, and the competition's id is the id given to the base adapter.
        super(context, "", competition.get_id());
        this.competition = competition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHRankingContainer(LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_container,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Ranking ranking = (Ranking) getItem(position);
        VHRankingContainer container = (VHRankingContainer) holder;
        container.competition = competition;
        container.ranking = ranking;
        container.titleTextView.setText(ranking.getName());

        // Both lists must be non-null, since isEmpty is called on the chosen one.
        ArrayList<? extends Element> items = ranking.getIndividual() ? ranking.getPlayers() : ranking.getFairplay();
        // A fresh inner adapter is made on every bind, so a recycled card never keeps the previous
        // ranking's rows.
        container.adapter = new RankingViewAdapter(context, ranking);
        container.recyclerView.setAdapter(container.adapter);
        // With an empty list the inner adapter stays empty, and only the message and the hidden
        // sublegend change.
        if (items.isEmpty()) {
            container.emptyContainer.setVisibility(View.VISIBLE);
            container.emptyMessage.setText(ranking.getIndividual() ? R.string.no_players : R.string.ranking_empty_fairplay);
            container.sublegend.setVisibility(View.GONE);
        } else {
            container.emptyContainer.setVisibility(View.GONE);
            container.adapter.updateTimeline(items);
            container.sublegend.setText(ranking.getSublegend());
            // TextUtils.isEmpty is true for null as well as "", so a missing sublegend hides the
            // line.
            container.sublegend.setVisibility(TextUtils.isEmpty(ranking.getSublegend()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 21;
    }
}
