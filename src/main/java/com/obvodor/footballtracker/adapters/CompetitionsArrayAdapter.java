/*
 * Shows a list of events as rows with name, location and crest, plus a loading header while the
 * list is empty and a loading footer. getItemViewType chooses the row type from the list size and
 * the position, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * from the event at that position.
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
import com.obvodor.footballtracker.helpers.DisplayHelper;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.utils.Utils;

public class CompetitionsArrayAdapter extends BaseViewAdapter {

	public CompetitionsArrayAdapter(Context context, Api api) {
		// The base adapter gets no photo URL and id -1.
		super(context, null, -1L);
	}

	// View types: 0 empty header, 4 footer, 7 event
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Type 7 and any unknown type become an event row.
		switch (viewType) {
			case 0:
				holder = new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_empty, parent, false));
				break;
			case 4:
				holder = new VHFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_footer, parent, false));
				break;
			case 7:
			default:
				holder = new VHEvent(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VHHeader) {
			// Only the first header holder is bound; it fills the screen height below the banner.
			if (headerHolder != null)
				return;
			headerHolder = (VHHeader) holder;
			headerHolder.loadingImage.startAnimation(loadingAnimation);
			ViewGroup.LayoutParams headerParams = headerHolder.container.getLayoutParams();
			headerParams.height = DisplayHelper.getScreenSize().y - resources.getDimensionPixelSize(R.dimen.team_banner_height);
		} else if (holder instanceof VHFooter) {
			// The footer holder is stored on every bind, and its loading animation is restarted.
			footerHolder = (VHFooter) holder;
			footerHolder.loadingImage.startAnimation(loadingAnimation);

		} else {
			Event item = (Event) getItem(position);
			VHEvent leagueHolder = (VHEvent) holder;
			leagueHolder.title.setText(item.getName());
			leagueHolder.location.setText(item.getLocation());
			// The holder keeps a reference to the event it shows.
			leagueHolder.event = item;
			// Admin controls are always hidden in this list.
			leagueHolder.admin.setVisibility(View.GONE);
			// The default crest is shown first. A photo is loaded over it only when the event has
			// a non-empty URL; otherwise the row's previous image is cleared.
			leagueHolder.defaultCrest.setVisibility(View.VISIBLE);
			Utils.initDefaultCrest(leagueHolder.defaultCrest, item.getName(), true);
			if (!TextUtils.isEmpty(item.getPhotoUrl())) {
				Utils.loadImage(context, item.getPhotoUrl(), leagueHolder.crest, -1, circleTransform, leagueHolder.defaultCrest);
			} else {
				leagueHolder.crest.setImageDrawable(null);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// An empty list yields the loading header; the footer type is returned when the position
		// equals getItemCount(), and every other row is an event.
		if (data.size() == 0) {
			return 0;
		}
		if (position == getItemCount()) {
			return 4;
		}
		return 7;
	}
}
