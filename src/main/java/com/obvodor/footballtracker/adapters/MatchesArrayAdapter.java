/*
 * Shows a team's matches in a RecyclerView with header rows inserted between them. addHeaders
 * walks the match list and records in headersMap, keyed by adapter position, each header's view
 * type: 8 for a new day, 9 for a competition change on the same day, and 17 for a new match day
 * within the same competition. getItemViewType reads that map, onCreateViewHolder picks a header
 * or match layout from the type, and onBindViewHolder fills a header's date and competition text
 * or passes match rows to setMatchHolder. addHeaders clears and recomputes the whole map, so it
 * has to run after data changes for positions to line up.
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
import com.obvodor.footballtracker.adapters.holders.VHMatch;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.utils.Utils;

public class MatchesArrayAdapter extends BaseViewAdapter {

    /**
     * A null team passes no photo URL and an id of -1 to the base adapter.
     */
    public MatchesArrayAdapter(Context context, ElementWithManager team, Api api) {
        super(context, team != null ? team.getPhotoUrl() : null,
                team != null ? team.get_id() : -1);
    }

    @Override
    public void addHeaders() {
        headersMap.clear();
        // Each key is the header's adapter position: the number of headers already added plus the
        // match index, because every earlier header pushes later rows down by one. For example, a
        // new day at match 0, a competition change at match 1 and a new day at match 2 put headers
        // at positions 0, 2 and 4, and the matches at 1, 3 and 5.
        for (int i = 0; i < data.size(); i++) {
            Match match = (Match) data.get(i);
            Match prevMatch;
            if (i > 0){
                prevMatch = (Match) data.get(i-1);
            }else{
                // For the first match the previous match is the match itself, so the comparisons
                // below still have a value; only the i == 0 test forces the date header.
                prevMatch = match;
            }
            String date = match.getDate();
            String prev_date = prevMatch.getDate();
            // At most one header is added per match: a day change takes priority over a
            // competition change, which takes priority over a match-day change.
            if (i == 0
                    || !Utils.isSameDay(Utils.stringToCalendar(date),
                    Utils.stringToCalendar(prev_date)))
                headersMap.put(headersMap.size() + i, 8);
            else{
                //competition header
                if (match.getIdCompetition() != prevMatch.getIdCompetition())
                    headersMap.put(headersMap.size() + i, 9);
                else if (match.getRound() > 0 && match.getMatchDay() != prevMatch.getMatchDay()) {
                    // A match-day header needs a positive round, the same competition as the
                    // previous match and a different match day.
                    headersMap.put(headersMap.size() + i, 17);
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 8 || viewType == 9 || viewType == 17) {
            // All three header types share the date_header layout, and onBindViewHolder decides
            // which parts of it are visible.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.date_header, parent, false);
            return new VHDateHeader(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.team_match, parent, false);
            // Any other type, including the default 1 from getItemViewType, becomes a match row.
            return new VHMatch(context, v, false);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Match element = (Match) getItem(position);
        if (holder instanceof VHMatch) {
            setMatchHolder(holder, element, false);
        } else if (holder instanceof VHDateHeader) {
            VHDateHeader vh = (VHDateHeader) holder;
            // A competition that dataHelper cannot find leaves the name null, and
            // addCompetitionName then hides the tournament line.
            Element competition = dataHelper.getEventById(element.getIdCompetition());
            String competitionName = null;
            if (competition != null){
                competitionName = competition.getName();
            }
            // Only the day header shows the date container. Types 9 and 17 hide it and show just
            // the competition line.
            if (getItemViewType(position) == 8) {
                vh.dateHeaderContainer.setVisibility(View.VISIBLE);
                vh.dateTextView.setText(element.getHeaderDate());
                addCompetitionName(vh, competitionName, element);
            } else if (getItemViewType(position) == 9) {
                vh.dateHeaderContainer.setVisibility(View.GONE);
                addCompetitionName(vh, competitionName, element);
            } else if (getItemViewType(position) == 17) {
                vh.dateHeaderContainer.setVisibility(View.GONE);
                addCompetitionName(vh, competitionName, element);
            }
        }
    }

    /**
     * Adds a match-day label to a known competition name and shows it. If the result is null or
     * empty, the tournament line is hidden instead.
     */
    private void addCompetitionName(VHDateHeader vh, String competitionName, Match element) {
        // The match day suffix is added whenever a name is known and round is non-zero.
        if (competitionName != null && element.getRound() != 0)
            competitionName += " - " + context.getString(R.string.matchday_n, element.getMatchDay());
        if (TextUtils.isEmpty(competitionName))
            vh.tournamentTextView.setVisibility(View.GONE);
        else {
            vh.tournamentTextView.setText(competitionName);
            vh.tournamentTextView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions that are not in headersMap are match rows, type 1.
        if (headersMap.containsKey(position))
            return headersMap.get(position);
        else
            return 1;
    }
}
