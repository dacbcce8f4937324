/*
 * Gives each item of a 3-column grid spacing that splits the inner gaps evenly between neighbours.
 * The outer edges, the first row's top and every item's bottom get the full spacing.
 */
package com.cyravel.xtapplication.ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even spacing (px) around the pictures of the 3-column feedback grid, edges included. */
public class GridFeekBackSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPAN = 3;
    private final int spacing;

    public GridFeekBackSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % SPAN;
        // With spacing 30 the three columns get left/right 30/10, 20/20 and 10/30: each item gives
        // up 40 in all, and each inner gap adds up to 30.
        outRect.left = spacing - column * spacing / SPAN;
        outRect.right = (column + 1) * spacing / SPAN;
        outRect.top = position < SPAN ? spacing : 0;
        outRect.bottom = spacing;
    }
}
