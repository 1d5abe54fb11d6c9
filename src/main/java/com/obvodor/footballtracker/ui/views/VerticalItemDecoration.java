/*
 * Gives each item of a vertical list a fixed bottom gap, and the first item an extra top gap, so
 * the list has equal space at its start and between items.
 */
package com.obvodor.footballtracker.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list gaps: the spacing below every item and above the first one.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public VerticalItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 gets the top gap. A view with no position gets none.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.bottom = spacing;
    }
}
