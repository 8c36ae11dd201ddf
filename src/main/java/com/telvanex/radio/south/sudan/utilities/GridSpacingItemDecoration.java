/*
 * Adds even gaps around items in a grid RecyclerView, fixed at two columns, 12 pixels and edge
 * spacing on. getItemOffsets takes each item's column from its adapter position. It then splits
 * the spacing so neighbouring cells share the gap between them.
 */
package com.telvanex.radio.south.sudan.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The type Grid spacing item decoration.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The Include edge.
     */
    public final boolean includeEdge;
    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration() {
        this.spanCount = 2;
        this.spacing = 12;
        this.includeEdge = true;
    }

    /**
     * Gets item offsets.
     *
     * @param outRect the out rect
     * @param view    the view
     * @param parent  the parent
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Example with 2 columns and 12: column 0 gets left 12 and right 6, column 1 gets left
            // 6 and right 12, so the outer edges are 12 and the middle gap is 6+6.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing, while every row gets bottom spacing, so rows
            // end up 12 apart.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
