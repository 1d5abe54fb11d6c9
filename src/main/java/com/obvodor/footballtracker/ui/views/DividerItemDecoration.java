/*
 * Reads the theme's list divider drawable once, at construction. getItemOffsets reserves a gap of
 * the drawable's intrinsic size below or to the right of each child, and onDraw paints the divider
 * into that gap. Both methods use isLast, so the child that gets no gap also gets no divider. With
 * no adapter attached, every child counts as last, so nothing is reserved or drawn.
 */
package com.obvodor.footballtracker.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider after every item but the last, below it for a vertical list
 * (orientation 1) and to its right for a horizontal one (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The attribute array holds a single attribute, so index 0 reads listDivider. The array
        // must be recycled, and only after the drawable has been read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A theme without a list divider gives null here, and getItemOffsets then reserves no
        // space either, so the two methods stay in step.
        if (divider == null) {
            return;
        }
        Rect bounds = new Rect();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // These bounds include the offsets reserved by getItemOffsets and the margins, so
            // their far edge is the end of the gap. Adding the translation keeps the divider
            // moving with the item during animations.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Any orientation other than VERTICAL (1) is drawn as horizontal.
            if (orientation == LinearLayoutManager.VERTICAL) {
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // For example, with bounds.bottom 200 and an intrinsic height of 2, the divider
                // fills rows 198 to 200 across the width inside the padding.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view with no adapter position (NO_POSITION, -1) counts as last only when the adapter
        // is empty, because -1 then equals the item count minus one.
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
