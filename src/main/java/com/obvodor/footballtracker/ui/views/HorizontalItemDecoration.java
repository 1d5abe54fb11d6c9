/*
 * Gives each item of a horizontal list a fixed right-hand gap, and the first item a left-hand gap
 * as well, so the row is framed on both ends.
 */
package com.obvodor.footballtracker.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list gaps: the spacing after every item and before the first one.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public HorizontalItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 gets the left gap. A view with no position, such as one being
        // removed, gets none.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.right = spacing;
    }
}
