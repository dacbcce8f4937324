/*
 * Grid layout manager whose onMeasure sizes the RecyclerView from measured children instead of
 * only from the parent's bounds. onMeasure walks every item and calls measureChild to fill the
 * shared childSizes buffer with a child's size plus margins. Along the scroll axis it adds one
 * child's extent per span group; the cross axis takes the first item's size. An EXACTLY spec from
 * the parent overrides either computed total.
 */
package com.cyravel.xtapplication.ui.PetPhotoAlbum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class  FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer written by measureChild and read right after by onMeasure: index 0 is width
     * plus left and right margins, index 1 is height plus top and bottom margins.
     */
    private int[] childSizes = new int[2];
    public final RecyclerView.State recyclerState = new RecyclerView.State();
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        if (position < recyclerState.getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    // The measured view goes back to the recycler so the later layout pass can
                    // reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), childSizes);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Width grows once per span group: with span 3 and 7 items, items 0, 3 and 6 add
                // their width, giving three columns.
                if (i % span == 0) {
                    width = width + childSizes[0];
                }
                if (i == 0) {
                    height = childSizes[1];
                }
            } else {
                // Example: span 2 and 5 items each 100 tall with margins: items 0, 2 and 4 add, so
                // height is 300.
                if (i % span == 0) {
                    height = height + childSizes[1];
                }
                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }
        // Under AT_MOST or UNSPECIFIED the summed size is kept as is, even when it is larger than
        // widthSize.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }
}
