/*
 * Lists sanctions grouped under headers that show either a matchday number or a formatted knockout
 * round. addHeaders walks the sanctions in order and records header positions with type 17 in
 * headersMap. getItemViewType reads that map and returns 18 for every other row. Sanctions sharing
 * a matchday or round get a single header only when they are adjacent in data.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.holders.VHSanction;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.Sanction;
import com.obvodor.footballtracker.utils.Utils;

public class CompetitionSanctionsArrayAdapter extends BaseViewAdapter {
    private Competition competition;

    public CompetitionSanctionsArrayAdapter(Context context, ElementWithManager elementWithManager) {
        super(context, elementWithManager != null ? elementWithManager.getPhotoUrl() : null, elementWithManager != null ? elementWithManager.get_id() : -1);
        // The element is cast to Competition, which getRoundFormatted needs for round headers; a
        // null element stays null.
        competition = (Competition) elementWithManager;
    }

    // A header is inserted whenever the matchday (league) or the round (knockout) changes
    @Override
    public void addHeaders() {
        headersMap.clear();
        for (int i = 0; i < data.size(); i++) {
            Sanction sanction = (Sanction) data.get(i);
            Sanction prevSanction = sanction;
            if(i > 0) {
                prevSanction = (Sanction) data.get(i - 1);
            }
            // Reads as i == 0, or the matchday changed while the round is 0, or the round changed.
            // The key adds the headers already placed: league matchdays 1, 1, 2 give headers at 0
            // and 1 + 2 = 3, with sanctions at 1, 2 and 4.
            if(i == 0 || sanction.getMatchday() != prevSanction.getMatchday() && sanction.getRound() == 0 || sanction.getRound() != prevSanction.getRound()) {
                headersMap.put(headersMap.size() + i, 17);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 17) {
            return new VHDateHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.date_header, parent, false));
        } else {
            return new VHSanction(LayoutInflater.from(parent.getContext()).inflate(R.layout.sanction_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a header position, the sanction that getItem returns supplies the matchday or round
        // to show.
        Sanction sanction = (Sanction) getItem(position);
        if (holder instanceof VHDateHeader) {
            ((VHDateHeader) holder).dateHeaderContainer.setVisibility(View.VISIBLE);
            if(sanction.getRound() == 0) {
                ((VHDateHeader) holder).dateTextView.setText(context.getString(R.string.matchday_n, sanction.getMatchday()));
            } else {
                ((VHDateHeader) holder).dateTextView.setText(Utils.getRoundFormatted(context, competition, sanction.getRound(), "", 0));
            }
        } else if (holder instanceof VHSanction) {
            // The Html.fromHtml overload taking flags exists from API 24, so earlier versions use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((VHSanction) holder).message.setText(Html.fromHtml(sanction.getMessage(), Html.FROM_HTML_MODE_COMPACT));
            }
            else {
                ((VHSanction) holder).message.setText(Html.fromHtml(sanction.getMessage()));
            }
            ((VHSanction) holder).id = sanction.getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headersMap.containsKey(position)) {
            return headersMap.get(position);

        } else {
            return 18;
        }
    }
}
