/*
 * Lists a competition's match days beneath one header row, showing each day's pitch name, weekday
 * and time, and marking rows whose ids are in the selected list. Position 0 is always the header,
 * so getItemCount, getItem and getItemViewType all shift by one, and addMatchDay notifies at the
 * matching adapter position. A long click on a row reports its match day id to the click manager,
 * and the selection list comes back through updateSelectedItems.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.MatchDay;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsFragment;

import java.util.ArrayList;

public class CompetitionMatchDaysArrayAdapter extends BaseViewAdapter {
    private ArrayList<Pitch> pitches;
    private CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager;
    /**
     * Ids of selected match days; each bind sets the row's selected state from this list, which
     * overrides any toggle made in the long-click handler.
     */
    private ArrayList<Long> selectedItems = new ArrayList<>();
    private String[] daysArray;

    public CompetitionMatchDaysArrayAdapter(Context context, ArrayList<Pitch> pitches, CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager) {
        super(context, null, -1);
        this.pitches = pitches;
        this.onCompetizeClickManager = onCompetizeClickManager;
        // Weekday labels, indexed directly by MatchDay.getDay() when binding.
        this.daysArray = context.getResources().getStringArray(R.array.day_array);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_competition_matchday, parent, false));
            default:
                return new VHMatchDay(LayoutInflater.from(parent.getContext()).inflate(R.layout.matchday_item, parent, false), onCompetizeClickManager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VHHeader) {
            return;
        }

        // Only reached for non-header rows, so position is at least 1 and getItem's shift by one
        // stays in range.
        MatchDay matchDay = (MatchDay) getItem(position);

        if(holder instanceof VHMatchDay) {
            ((VHMatchDay) holder).pitch.setText(getPitchName(matchDay.getPitch()));
            ((VHMatchDay) holder).day.setText(daysArray[matchDay.getDay()]);
            ((VHMatchDay) holder).matchDay = matchDay;
            ((VHMatchDay) holder).time.setText(matchDay.getTime());

            ((VHMatchDay) holder).itemView.setSelected(selectedItems.contains(matchDay.getIdMatchDay()));
        }
    }

    /**
     * Linear search over the pitches by id; when none matches, including when the list is empty,
     * the localized unknown label is shown.
     */
    private String getPitchName(long pitchId) {
        for (Pitch pitch : pitches) {
            if (pitch.get_id() == pitchId) {
                return pitch.getName();
            }
        }
        return context.getString(R.string.unknown);
    }

    public void updatePitches(ArrayList<Pitch> pitches) {
        this.pitches = pitches;
        notifyDataSetChanged();
    }

    public void addMatchDay(MatchDay matchDay) {
        data.add(matchDay);
        // After the add, the new item is at data index size - 1, which is adapter position size
        // because of the header.
        notifyItemInserted(data.size());
    }

    // Position 0 is the header, so data is shifted by one
    @Override
    protected Element getItem(int position) {
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    public void updateSelectedItems(ArrayList<Long> selectedItems) {
        // Does not notify, so visible rows keep their selected state until they are bound again.
        this.selectedItems = selectedItems;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        } else {
            // Any non-zero type gets a VHMatchDay holder in onCreateViewHolder.
            return 10;
        }
    }

    class VHMatchDay extends RecyclerView.ViewHolder {
        View itemView;
        TextView pitch;
        TextView day;
        TextView time;
        MatchDay matchDay;

        VHMatchDay(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.pitch = itemView.findViewById(R.id.match_day_pitch);
            this.day = itemView.findViewById(R.id.match_day_day);
            this.time = itemView.findViewById(R.id.match_day_time);
        }

        VHMatchDay(View itemView, final CompetitionTeamsFragment.OnCompetizeClickManager onCompetizeClickManager) {
            this(itemView);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Reports the id first, then flips the row's own selected state at once so
                    // feedback doesn't wait for a rebind; returning true consumes the long press.
                    onCompetizeClickManager.onLongClick(matchDay.getIdMatchDay());
                    itemView.setSelected(!itemView.isSelected());
                    return true;
                }
            });
        }
    }
}
