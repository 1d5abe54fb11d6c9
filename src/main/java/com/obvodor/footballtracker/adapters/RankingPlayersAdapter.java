/*
 * Shows ranking players as team player cards. All binding is delegated to setRankingPlayerHolder
 * in the base class.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;

public class RankingPlayersAdapter extends BaseViewAdapter {


	public RankingPlayersAdapter(Context context, Api api) {
		super(context, null, 0);

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_player_card, viewGroup, false);
		// Each card gets a VHPlayer built with the adapter's context.
		return new VHPlayer(context, view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The base class method fills the holder for this position.
		setRankingPlayerHolder(holder, position);

	}


}
