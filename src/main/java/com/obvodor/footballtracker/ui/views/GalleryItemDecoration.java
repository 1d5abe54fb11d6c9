package com.obvodor.footballtracker.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with the given number of columns, none along its outer
 * edges. Each column gives up the same share of the gaps, so all cells keep the same width.
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int columns;

    public GalleryItemDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // With 3 columns and 12 px: left/right are 0/8, 4/4 and 8/0.
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        outRect.top = position >= columns ? spacing : 0;
        outRect.bottom = 0;
    }
}
