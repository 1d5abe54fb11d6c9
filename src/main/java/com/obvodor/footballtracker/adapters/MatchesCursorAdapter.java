/*
 * Shows matches read from a database Cursor in a RecyclerView, with date and competition header
 * rows mixed in. swapCursor stores a new cursor, rebuilds headersMap and refreshes the list.
 * getItemCount adds the header count to the cursor's row count, and getItem subtracts the headers
 * before a position to find the cursor row. Each row is built on demand by moving the shared
 * cursor and filling a Match through dataHelper, so every read changes the cursor's position.
 * There are only two header types here: 8 for a new day and 9 for a new competition on the same
 * day.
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
import com.obvodor.footballtracker.adapters.holders.VHMatch;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.utils.Utils;

public class MatchesCursorAdapter extends BaseViewAdapter {

    /**
     * This stays null until the first non-null swapCursor. Until then getItemCount returns 0, and
     * addHeaders must not run.
     */
    private Cursor items;

    public MatchesCursorAdapter(Context context, Api api) {
        super(context, null, -1);
    }

    @Override
    public void addHeaders() {
        headersMap.clear();
        // Keys are the number of headers so far plus the row index, so each header shifts later
        // rows by one. For example, new days at rows 0 and 3 put headers at positions 0 and 4.
        for (int i = 0; i < items.getCount(); i++) {
            if (i == 0)
                headersMap.put(headersMap.size() + i, 8);
            else {
                // Reading both rows moves the cursor twice for each index after the first.
                Match match = (Match) getItemInCursor(i);
                Match prevMatch = (Match) getItemInCursor(i - 1);
                String date = match.getDate();
                String prev_date = prevMatch.getDate();
                if (!Utils.isSameDay(Utils.stringToCalendar(date),
                        Utils.stringToCalendar(prev_date)))
                    headersMap.put(headersMap.size() + i, 8);
                else if (match.getIdCompetition() != prevMatch.getIdCompetition())
                    headersMap.put(headersMap.size() + i, 9);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 8 || viewType == 9) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.date_header, parent, false);
            return new VHDateHeader(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.team_match, parent, false);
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
            Element competition = dataHelper.getEventById(element.getIdCompetition());
            String competitionName = null;
            if (competition != null){
                competitionName = competition.getName();
            }
            // Any header that is not a day header is a competition header, so its date container
            // is hidden.
            if (getItemViewType(position) == 8) {
                vh.dateHeaderContainer.setVisibility(View.VISIBLE);
                vh.dateTextView.setText(element.getHeaderDate());
                addCompetitionName(vh, competitionName);
            } else {
                vh.dateHeaderContainer.setVisibility(View.GONE);
                addCompetitionName(vh, competitionName);
            }
        }
    }

    private void addCompetitionName(VHDateHeader vh, String competitionName) {
        if (TextUtils.isEmpty(competitionName))
            vh.tournamentTextView.setVisibility(View.GONE);
        else {
            vh.tournamentTextView.setText(competitionName);
            vh.tournamentTextView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (headersMap.containsKey(position))
            return headersMap.get(position);
        else
            return 1;
    }

    /**
     * Moves the shared cursor to the requested row and builds a new Match from it, so callers must
     * not rely on the cursor's previous position.
     */
    private Element getItemInCursor(int position) {
        items.moveToPosition(position);
        return dataHelper.fillMatchFromCursor(items);
    }

    @Override
    protected Element getItem(int position) {
        // Turns an adapter position into a cursor row by removing the headers counted before that
        // position.
        return getItemInCursor(position - getHeadersBeforePosition(position));
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.getCount() + headersMap.size();
        else
            return 0;
    }
    public void swapCursor(Cursor c) {
        // A null cursor is ignored, so the previous data stays on screen.
        if (c != null) {
            items = c;
            // Headers are rebuilt before notifying, so the counts and view types reported during
            // the refresh match the new cursor.
            addHeaders();
            notifyDataSetChanged();
        }
    }

    public Cursor getCursor(){
        return items;
    }
}
