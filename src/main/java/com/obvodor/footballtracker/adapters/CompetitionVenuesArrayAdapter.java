/*
 * Lists venues, as Pitch items, in pitch_item rows, and each row builds its own map view through
 * VHVenue.initMap. Holders are created with the hosting fragment's context. Every row receives the
 * same EventVenuesListener, so actions on any venue reach that one listener.
 */
package com.obvodor.footballtracker.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.VHVenue;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.ui.events.admin.EventVenuesFragment;

public class CompetitionVenuesArrayAdapter extends BaseViewAdapter {
    private Fragment fragment;
    private EventVenuesFragment.EventVenuesListener eventVenuesListener;

    public CompetitionVenuesArrayAdapter(Fragment fragment, ElementWithManager elementWithManager, EventVenuesFragment.EventVenuesListener eventVenuesListener) {
        // A null element is allowed, and the base then gets a null photo URL and an id of -1.
        super(fragment.getContext(), elementWithManager != null ? elementWithManager.getPhotoUrl() : null, elementWithManager != null ? elementWithManager.get_id() : -1);
        this.fragment = fragment;
        this.eventVenuesListener = eventVenuesListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from fragment.getContext() each time a holder is created, not from the
        // one stored by the base constructor.
        return new VHVenue(fragment.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.pitch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Pitch venue = (Pitch) getItem(position);
        ((VHVenue) holder).initMap(venue, eventVenuesListener);
    }
}
