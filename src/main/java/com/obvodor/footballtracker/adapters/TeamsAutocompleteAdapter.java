/*
 * Supplies team suggestions to an autocomplete field, where each row shows a team name with its
 * crest. The filter searches a private copy of the teams for names that contain the typed text,
 * ignoring case. publishResults then empties the adapter's shown list and refills it with the
 * matches, and picking a suggestion puts the team's name in the field. updateContent replaces only
 * the searched copy, so new teams show up on the next filter pass.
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

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeamsAutocompleteAdapter extends ArrayAdapter<Team> {

    /**
     * Set once in the constructor and passed unchanged to the crest helper for every row.
     */
    private boolean isLocal;
    /**
     * Kept apart from the list given to super, which publishResults clears and refills, so every
     * team stays available to later filter passes.
     */
    private List<Team> teams;

    private LayoutInflater layoutInflater;

    public TeamsAutocompleteAdapter(Context context, int resource, List<Team> objects, boolean isLocal) {
        super(context, resource, objects);

        this.isLocal = isLocal;
        teams = new ArrayList<>(objects.size());
        teams.addAll(objects);

        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateContent(List<Team> newTeams) {
        this.teams = new ArrayList<>(newTeams.size());
        this.teams.addAll(newTeams);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            // A view is inflated only when no recycled one is offered, and either way the row is
            // fully rebound below.
            convertView = layoutInflater.inflate(R.layout.autocomplete_team, null);
        }

        Team team = getItem(position);
        ImageView teamCrestImageView = convertView.findViewById(R.id.autocompletet_match_team_crest_image_view);
        TextView teamCrestDefaultTextView = convertView.findViewById(R.id.autocomplete_match_team_crest_default);

        TextView name = convertView.findViewById(R.id.autocomplete_match_team_name);

        name.setText(team.getName());

        Utils.setTeamCrest(getContext(), teamCrestImageView, teamCrestDefaultTextView, team.getPhotoUrl(), team.getName(), isLocal);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((Team) (resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null constraint leaves count at 0 and values at null, so publishResults ends with
            // an empty list. An empty but non-null constraint matches every team, since any string
            // contains "".
            if (constraint != null) {
                ArrayList<Team> matches = new ArrayList<>();

                // Filtering runs off the main thread, and updateContent swaps this reference
                // instead of changing the list, so a pass already iterating keeps the old list
                // intact.
                Iterator<Team> iterator = teams.iterator();

                while (iterator.hasNext()) {
                    Team team = iterator.next();

                    // The substring test ignores case, so typing "UTD" matches "Leeds Utd".
                    if (team.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(team);
                    }
                }

                filterResults.values = matches;
                filterResults.count = matches.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Clearing first means a search with no matches shows no suggestions instead of the
            // previous ones.
            clear();
            if (results != null && results.count > 0) {
                addAll((ArrayList<Team>) results.values);
            }

            notifyDataSetChanged();
        }
    };

}
