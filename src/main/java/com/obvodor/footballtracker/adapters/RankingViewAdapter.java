/*
 * Renders one ranking in a RecyclerView, either as individual players with goal figures or as
 * teams with fair-play points, as chosen by ranking.getIndividual(). Items come from the base
 * class getItem and are cast to Player or FairPlay to match that flag, so the loaded items must
 * agree with it. Both branches set idTeam and isFairPlay on the shared VHRanking holder.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.FairPlay;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Ranking;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Locale;

public class RankingViewAdapter extends BaseViewAdapter {

	public Ranking ranking;

	public RankingViewAdapter(Context context, Ranking ranking) {
		super(context, "", 1);
		this.ranking = ranking;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new VHRanking(context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranking_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		if (ranking.getIndividual()) {

			VHRanking vhRanking = (VHRanking) holder;
			Player player = (Player) getItem(position);

			// The label has two lines: the full name, then the team name.
			String fullName = player.getWholeName(), name = fullName + "\n" + player.getTeamName();

			vhRanking.idPlayer = player.get_id();
			vhRanking.idTeam = player.getDefaultTeam();
			vhRanking.isFairPlay = false;
			vhRanking.name.setText(name, TextView.BufferType.SPANNABLE);
			// The text was set as SPANNABLE, which is what makes this cast valid.
			Spannable spannable = (Spannable) vhRanking.name.getText();
			if (!TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(name)) {   //check first if data is loaded
				// Colors everything after the full name. Example: "Ann Lee" (7 characters) plus
				// "\n" plus "Reds" gives a length of 12, so characters 7 to 12, the newline and
				// the team name, take the description color.
				spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.player_stats_desc_color)), fullName.length(), name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			vhRanking.goals.setText(getStats(player));
			Utils.loadImage(context, player.getPhotoUrl(), vhRanking.photo, R.drawable.ic_account_circle, circleTransform, null);

		} else {
			FairPlay fairPlay = (FairPlay) getItem(position);
			VHRanking vhRanking = (VHRanking) holder;
			vhRanking.idTeam = fairPlay.get_id();
			vhRanking.isFairPlay = true;
			vhRanking.name.setText(fairPlay.getName());
			vhRanking.goals.setText(String.valueOf(fairPlay.getPoints()));
			Utils.loadImage(context, fairPlay.getPhotoUrl(), vhRanking.photo, R.drawable.teams, circleTransform, null);
		}


	}

	/**
	 * Formats the goal count followed by goals per match to two decimals; 5 goals over 2 matches
	 * gives "5 (2.50)". Locale.ENGLISH keeps a dot as the decimal separator.
	 */
	private String getStats(Player player) {
		int matchesPlayed = player.getStats().getMatchesPlayed();
		return player.getStats().getGoalsScored() +
					   String.format(Locale.ENGLISH, " (%.2f)", player.getStats().getGoalsScored() / (double) matchesPlayed);
	}

}
