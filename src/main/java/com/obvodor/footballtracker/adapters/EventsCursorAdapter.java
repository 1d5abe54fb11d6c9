/*
 * Shows events from a cursor in a RecyclerView, with header rows mixed in through headersMap,
 * which maps an adapter position to its view type. An adapter position is turned into a cursor row
 * by subtracting the headers before it, and each lookup moves the single shared cursor before
 * reading an Event from it. Event rows show name, location, a role label and a crest. Header rows
 * say whether the following section or the playing or managing section begins.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.utils.Utils;

public class EventsCursorAdapter extends BaseViewAdapter {

    private Context context;
    private long idPlayer;
    private boolean onlyManaging;
    private Cursor items;
    /**
     * Header label for the non-followed section, fixed in the constructor by onlyManaging.
     */
    private final int notFollowingText;

    public EventsCursorAdapter(Context context, boolean onlyManaging) {
        super(context, null, -1);
        this.context = context;
        idPlayer = new FootballtrackerPreferences(context).getId();
        this.onlyManaging = onlyManaging;
        this.notFollowingText = onlyManaging ? R.string.managing_competitions : R.string.playing_competitions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 9 marks a header row
        if (viewType == 9)
            return new VHDateHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.date_header, parent, false));
        return new VHEvent(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event item = (Event) getItem(position);
        if (holder instanceof VHEvent) {
            VHEvent viewHolder = (VHEvent) holder;
            viewHolder.title.setText(item.getName());
            viewHolder.location.setText(item.getLocation());
            viewHolder.event = item;
            // In managing mode the role label is hidden. Otherwise ownership wins over following,
            // and any other event is labelled as membership.
            if (onlyManaging)
                viewHolder.admin.setVisibility(View.GONE);
            else {
                if (idPlayer == item.getOwner())
                    viewHolder.admin.setText(R.string.team_admin);
                else if (item.getFollowed())
                    viewHolder.admin.setText(R.string.team_following);
                else
                    viewHolder.admin.setText(R.string.team_member);
                viewHolder.admin.setVisibility(View.VISIBLE);
            }
            // Reset on every bind so a recycled row starts from the generated default crest. A
            // photo is loaded only when a URL is present; otherwise the previous image is cleared.
            viewHolder.defaultCrest.setVisibility(View.VISIBLE);
            Utils.initDefaultCrest(viewHolder.defaultCrest, item.getName(), true);
            if (!TextUtils.isEmpty(item.getPhotoUrl())) {
                Utils.loadImage(context, item.getPhotoUrl(), viewHolder.crest, -1, circleTransform, viewHolder.defaultCrest);
            } else {
                viewHolder.crest.setImageDrawable(null);
            }
        } else if (holder instanceof VHDateHeader) {
            VHDateHeader viewHolder = (VHDateHeader) holder;
            viewHolder.dateHeaderContainer.setVisibility(View.VISIBLE);
            // A header row also goes through getItem, which maps its position to a cursor row. The
            // followed flag of that event picks the header label.
            viewHolder.dateTextView.setText(context.getString(item.getFollowed() ? R.string.following_competitions : notFollowingText));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions missing from headersMap are events and get type 7. onCreateViewHolder builds
        // an event row for any type other than 9.
        if (headersMap.containsKey(position))
            return headersMap.get(position);
        return 7;
    }

    private Element getItemInCursor(int position) {
        // Moves the shared cursor, so the event returned is filled from the row at this position.
        // Any later read of items starts from here.
        items.moveToPosition(position);
        return dataHelper.fillEventByCursor(items);
    }

    @Override
    protected Element getItem(int position) {
        // Example: if getHeadersBeforePosition(5) returns 2, adapter position 5 reads cursor row
        // 3.
        return getItemInCursor(position - getHeadersBeforePosition(position));
    }

    @Override
    public int getItemCount() {
        // With no cursor the list is empty, even if headersMap has entries.
        return items != null ? items.getCount() + headersMap.size() : 0;
    }

    public void swapCursor(Cursor cursor) {
        // A null cursor is ignored and the current one is kept. The replaced cursor is not closed
        // here.
        if (cursor != null) {
            items = cursor;
            notifyDataSetChanged();
        }
    }

    public Cursor getCursor() {
        return items;
    }

}
