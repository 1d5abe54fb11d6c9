/*
 * Lists a sport's event types from a database cursor, one row per cursor position, and reports a
 * tapped type to the event-selection callback. swapCursor installs a non-null cursor and redraws.
 * onBindViewHolder moves the cursor to the row's position, builds a SportStat from that row, then
 * sets its localized name and its vector icon. The holder keeps the bound SportStat, so its click
 * handler passes that object to showReasonEventData.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.model.SportStat;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventStepThreeFragment;

import java.util.Locale;

public class SportStatsCursorAdapter extends BaseViewAdapter {

    private Cursor items;
    private AddMatchEventStepThreeFragment.OnEventTypeSelectedInterface onEventTypeSelectedInterface;

    public SportStatsCursorAdapter(Context context,
                                   AddMatchEventStepThreeFragment.OnEventTypeSelectedInterface onEventTypeSelectedInterface) {
        super(context, null, -1);
        context.getPackageName();
        this.onEventTypeSelectedInterface = onEventTypeSelectedInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SportStatHolder(context, LayoutInflater.from(
                viewGroup.getContext()).inflate(
                R.layout.type_match_event,
                viewGroup, false),
                onEventTypeSelectedInterface
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The name is localized with the device's default language code.
        SportStat sportStat = getItemInCursor(position);
        SportStatHolder h = (SportStatHolder) holder;
        h.sportStat = sportStat;
        h.sportStatName.setText(sportStat.getLocalizedName(
                Locale.getDefault().getLanguage()));
        Resources resources = context.getResources();
        Drawable yourDrawable = VectorDrawableCompat.create(resources, sportStat.getDrawableId(context), null);
        // Icons of stats whose hasColor is 0 are tinted with the menu title colour; other icons
        // keep their drawable's own colours.
        if (sportStat.getHasColor() == 0) {
            //noinspection ConstantConditions
            yourDrawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.main_menu_title_color), PorterDuff.Mode.SRC_ATOP);
        }
        h.sportStatIcon.setImageDrawable(yourDrawable);
    }

    /**
     * Moves the shared cursor to the position and builds a new SportStat from that row, so the
     * stat is read before any other position is requested.
     */
    private SportStat getItemInCursor(int position) {
        items.moveToPosition(position);
        return dataHelper.fillSportStatsFromCursor(items);
    }

    public void swapCursor(Cursor data) {
        // A null cursor is ignored, so the previous cursor and item count stay in place.
        if (data != null) {
            this.items = data;
            this.addHeaders();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the cursor rather than the base data list, and is 0 until a cursor
        // has been swapped in.
        return items != null ? items.getCount() : 0;
    }

    public Cursor getCursor() {
        return items;
    }

    /**
     * Keeps the SportStat set by the latest bind, so a click reports the event type the row
     * currently shows.
     */
    static class SportStatHolder extends ViewHolderWithClick {

        ImageView sportStatIcon;
        TextView sportStatName;
        SportStat sportStat;

        AddMatchEventStepThreeFragment.OnEventTypeSelectedInterface onEventTypeSelectedInterface;

        SportStatHolder(final Context context, View itemView,
                        AddMatchEventStepThreeFragment.OnEventTypeSelectedInterface onEventTypeSelectedInterface) {
            super(context, itemView, true);
            this.onEventTypeSelectedInterface = onEventTypeSelectedInterface;
            sportStatIcon = (ImageView) itemView.findViewById(R.id.type_match_event_icon);
            sportStatName = (TextView) itemView.findViewById(R.id.type_match_event_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onEventTypeSelectedInterface.showReasonEventData(this.sportStat);
        }
    }
}
