/*
 * Backs a player search dropdown whose suggestions come from outside, not from its own filter.
 * Callers push a ready list through setData or empty it with clearData. The filter simply reports
 * the current list for any non-null constraint, so typing only redisplays what is already loaded.
 * convertResultToString puts the player's name into the text field when a suggestion is picked,
 * and getView draws the name, the location and a circular photo.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlayersAutocompleteAdapter extends ArrayAdapter<Player> {

    /**
     * The adapter's own list; getCount and getItem are overridden, so the ArrayAdapter's internal
     * storage is never used.
     */
    private List<Player> players = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public PlayersAutocompleteAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<Player> list) {
        players.clear();
        // The elements are copied into the adapter's list, so later changes to the caller's list
        // do not reach it.
        players.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        players.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Nullable
    @Override
    public Player getItem(int position) {
        // The position must be below getCount(); there is no bounds check.
        return players.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((Player) resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Hands back the live list, not a filtered subset, so each suggestion set
                    // equals whatever setData last supplied.
                    filterResults.values = players;
                    filterResults.count = players.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint or an empty list gives count 0, so the data set is invalidated
                // rather than refreshed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.player_item_search, null);
        }

        Player item = getItem(position);

        TextView playerName = rowView.findViewById(R.id.name_text_view);
        playerName.setText(item.getName());

        TextView playerLocation = rowView.findViewById(R.id.location_text_view);
        playerLocation.setText(item.getLocation());

        ImageView photoView = rowView.findViewById(R.id.player_item_image_view);
        // CircleTransform crops the photo to a circle, and ic_account_circle is passed as the
        // fallback image.
        Utils.loadImage(getContext(), item.getPhotoUrl(), photoView, R.drawable.ic_account_circle, new CircleTransform(), null);

        return rowView;
    }
}
