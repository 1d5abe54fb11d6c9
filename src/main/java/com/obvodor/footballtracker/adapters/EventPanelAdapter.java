/*
 * Shows a fixed menu of actions whose labels and icons come from two parallel resource arrays,
 * matched by position. Clicking an enabled row reports its adapter position to the panel
 * interface, so the order of the label array defines which action each position means. The row at
 * position 6 is drawn disabled, with an overlay and no click handling.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.ViewHolderWithClick;
import com.obvodor.footballtracker.ui.events.admin.EventPanelFragment;

public class EventPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] items;
    /**
     * Icon resource ids indexed like items. A position without an icon resource yields 0.
     */
    private TypedArray icons;
    /**
     * Resolved once from the theme so enableView can restore the standard touch-feedback
     * background.
     */
    private TypedValue selectableItemBg;
    private EventPanelFragment.EventPanelInterface eventPanelInterface;
    private Context context;

    public EventPanelAdapter(Context context, EventPanelFragment.EventPanelInterface eventPanelInterface) {
        this.context = context;
        items = context.getResources().getStringArray(R.array.event_panel_actions);
        icons = context.getResources().obtainTypedArray(R.array.event_panel_icons);
        this.eventPanelInterface = eventPanelInterface;
        selectableItemBg = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableItemBg, true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHEventPanelItem(context,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_panel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHEventPanelItem viewHolder = (VHEventPanelItem) holder;
        viewHolder.name.setText(items[position]);
        // getResourceId returns the given default 0 when the entry holds no resource. In that case
        // no icon is set, and the view keeps whatever drawable it already had.
        final int iconInt = icons.getResourceId(position, 0);
        if (iconInt != 0) {
            Drawable iconDrawable = VectorDrawableCompat.create(icons.getResources(), iconInt, null);
            viewHolder.iconImageView.setImageDrawable(iconDrawable);
        }
        // Both branches run on every bind because holders are recycled. A view that showed row 6
        // must get its overlay hidden and its listener restored when reused for another row.
        if (position == 6)
            viewHolder.disableView();
        else
            viewHolder.enableView();
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    private class VHEventPanelItem extends ViewHolderWithClick {

        ImageView iconImageView;
        TextView name;
        View disableView;

        VHEventPanelItem(Context context, View view) {
            super(context, view, true);
            iconImageView = view.findViewById(R.id.icon_image_view);
            name = view.findViewById(R.id.name_text_view);
            disableView = view.findViewById(R.id.disable_panel_item);
            view.setOnClickListener(this);
        }

        /**
         * Shows the overlay and removes the click listener. On API 23 and up it also clears the
         * foreground, since setForeground exists only from that level.
         */
        void disableView() {
            disableView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                itemView.setForeground(null);
        }

        /**
         * Reverses disableView: hides the overlay and reattaches this holder as listener. On API
         * 23 and up it also sets the selectable background resolved in the constructor.
         */
        void enableView() {
            disableView.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                itemView.setBackgroundResource(selectableItemBg.resourceId);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at click time, not the position it had
            // when it was bound.
            eventPanelInterface.onActionClicked(getAdapterPosition());
        }
    }

}
