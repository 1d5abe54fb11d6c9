/*
 * Adds a gap below each match row that is followed by another, using the adapter's item count to
 * find the last row.
 */
package com.obvodor.footballtracker.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Matches of one knockout round: the spacing between consecutive matches, none after the last.
 */
public class KnockoutItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public KnockoutItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the gap is 0. For example, with 4 items, positions 0 to 2 get the
        // spacing and position 3 gets 0.
        outRect.bottom = adapter != null && position < adapter.getItemCount() - 1 ? spacing : 0;
    }
}
