/*
 * Supplies venue suggestions to an autocomplete field, where each row shows a pitch's name and
 * location. The filter keeps pitches whose name contains the typed text, ignoring case. It
 * searches a private copy, and publishResults swaps the matches into the adapter's shown list.
 * Choosing a suggestion puts the pitch name in the field.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Pitch;

import java.util.ArrayList;
import java.util.List;

public class VenuesAutocompleteAdapter extends ArrayAdapter<Pitch> {

    /**
     * Kept apart from the list given to super, which each filter pass clears and refills, so every
     * pitch stays searchable.
     */
    private List<Pitch> pitches;

    private LayoutInflater layoutInflater;

    public VenuesAutocompleteAdapter(Context context, int resource, List<Pitch> objects) {
        super(context, resource, objects);

        pitches = new ArrayList<>(objects.size());
        pitches.addAll(objects);

        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the searched copy is replaced, and the suggestions shown change on the next filter
     * pass.
     */
    public void updateContent(List<Pitch> newPitches) {
        this.pitches = new ArrayList<>(newPitches.size());
        this.pitches.addAll(newPitches);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            // A view is inflated only when no recycled row is offered, and both texts are set
            // below either way.
            convertView = layoutInflater.inflate(R.layout.autocomplete_pitch, null);
        }

        Pitch pitch = getItem(position);

        TextView name = convertView.findViewById(R.id.autocomplete_pitch_name);
        TextView location = convertView.findViewById(R.id.autocomplete_pitch_location);

        name.setText(pitch.getName());
        location.setText(pitch.getLocation());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((Pitch) (resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // Null or empty input gives no results, so publishResults leaves the list empty and
            // typing nothing suggests nothing.
            if (!TextUtils.isEmpty(constraint)) {

                // The constraint is lowercased once here instead of once per pitch.
                String constraintString = constraint.toString().toLowerCase();
                ArrayList<Pitch> matches = new ArrayList<>();

                for (Pitch pitch : pitches) {

                    // Pitches with no name are skipped and never suggested. For example, "park"
                    // matches "Riverside Park".
                    if (!TextUtils.isEmpty(pitch.getName())) {
                        if (pitch.getName().toLowerCase().contains(constraintString)) {
                            matches.add(pitch);
                        }
                    }
                }

                filterResults.values = matches;
                filterResults.count = matches.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Clearing first drops the previous suggestions when nothing matches.
            clear();
            if (results != null && results.count > 0) {
                addAll((ArrayList<Pitch>) results.values);
            }

            notifyDataSetChanged();
        }
    };

}
