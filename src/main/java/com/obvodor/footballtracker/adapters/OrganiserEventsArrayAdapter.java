/*
 * Shows an organiser's events in a RecyclerView, using the organiser_event_item layout for every
 * position. Each bind fills the name and location, stores the event on the holder, hides the admin
 * view, and shows a default crest built from the event name alongside any photo load.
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
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.utils.Utils;

public class OrganiserEventsArrayAdapter extends BaseViewAdapter {

    public OrganiserEventsArrayAdapter(Context context) {
        // Passes no photo URL and an id of -1 to the base adapter.
        super(context, null, -1);
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.organiser_event_item, parent, false);
        return new VHEvent(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event event = (Event) getItem(position);
        VHEvent eventHolder = (VHEvent) holder;
        eventHolder.title.setText(event.getName());
        eventHolder.location.setText(event.getLocation());
        // Stores the bound event on the holder, replacing whatever a recycled holder held before.
        eventHolder.event = event;
        // Visibility is set again on every bind because holders are recycled.
        eventHolder.admin.setVisibility(View.GONE);
        eventHolder.defaultCrest.setVisibility(View.VISIBLE);
        Utils.initDefaultCrest(eventHolder.defaultCrest, event.getName(), true);
        // The default crest view is also passed to loadImage along with the photo URL. Without a
        // URL the row's previous image is cleared.
        if (!TextUtils.isEmpty(event.getPhotoUrl()))
            Utils.loadImage(context, event.getPhotoUrl(), eventHolder.crest, -1, circleTransform,
                    eventHolder.defaultCrest);
        else
            eventHolder.crest.setImageDrawable(null);
    }
}
