/*
 * Lists a summary of players in team_player rows and leaves all binding to the base adapter's
 * setPlayerHolder. The photo URL and id of the given element with manager go to the base
 * constructor, which is read without a null check, so the element must be non-null.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.ElementWithManager;

public class CompetitionPlayersSummaryAdapter extends BaseViewAdapter {

    public CompetitionPlayersSummaryAdapter(Context context, ElementWithManager elementWithManager, Api api) {
        super(context, elementWithManager.getPhotoUrl(), elementWithManager.get_id());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHSummaryPlayer(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setPlayerHolder(holder, position);
    }
}
