/*
 * Lists a profile's statistics, one row per SportStat, each with its localized name, a number and
 * a progress bar. The constructor indexes the match events by type, and each bind looks up the
 * event whose type equals the stat's type. In percentage mode the adapter inflates a different
 * layout and divides the event value by the played count before showing it.
 */
package com.obvodor.footballtracker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.SportStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfileStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<SportStat> sportStats;
	private HashMap<Integer, MatchEvent> mapMatchEvents = new HashMap<>();
	private int played;
	private boolean isPercentage;

	public ProfileStatsAdapter(List<SportStat> sportStats, ArrayList<MatchEvent> matchEvents, int played, boolean isPercentage) {
		this.sportStats = sportStats;
		this.played = played;
		this.isPercentage = isPercentage;
		for (MatchEvent matchEvent : matchEvents) {
			// When two events share a type, the later one replaces the earlier one.
			mapMatchEvents.put(matchEvent.getType(), matchEvent);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
														  .inflate(isPercentage ? R.layout.profile_stat_percentage_item : R.layout.profile_stat_item, parent, false);

		return new VHValueStats(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VHValueStats vhValueStats = (VHValueStats) holder;
		SportStat sportStat = sportStats.get(position);
		// Uses the default locale's language code to pick the stat's name.
		vhValueStats.name.setText(sportStat.getLocalizedName(Locale.getDefault().getLanguage()));

		// A stat with no matching event shows 0.
		int value = 0;
		if (mapMatchEvents.containsKey(sportStat.getType())) {
			value = mapMatchEvents.get(sportStat.getType()).getValue();
		}

		if (isPercentage) {
			if (played > 0) {
				// Integer division truncates: a value of 250 over 4 played becomes 62 and shows as
				// "62%". The played > 0 check avoids dividing by zero.
				value /= played;
			} else {
				value = 0;
			}
			vhValueStats.value.setText(value + "%");
		} else {
			vhValueStats.value.setText(String.valueOf(value));
		}

		// The bar gets the same number as the text, the raw count in count mode or the quotient in
		// percentage mode.
		vhValueStats.progress.setProgress(value);


	}

	@Override
	public int getItemCount() {
		return sportStats.size();
	}


	private class VHValueStats extends RecyclerView.ViewHolder {

		TextView name;
		TextView value;
		ProgressBar progress;

		VHValueStats(@NonNull View itemView) {
			super(itemView);


			progress = itemView.findViewById(R.id.stat_progress_bar);
			name = itemView.findViewById(R.id.stat_name_text_view);
			value = itemView.findViewById(R.id.stat_value_text_view);
		}


	}
}
