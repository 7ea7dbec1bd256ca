/*
 * Reads the listDivider drawable once from the theme, reserves space for it in getItemOffsets and
 * draws it in onDraw. Both use the span count of a Grid or StaggeredGrid layout manager, or 1 for
 * any other. size gives the line thickness, which is 0 when the theme has no divider.
 */
package com.alrorel.driverconsigner.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid divider drawn with the theme's listDivider: a line below and to the right of every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    private int size(boolean horizontal) {
        if (mDivider == null) return 0;
        // Horizontal lines use the intrinsic height and vertical ones the intrinsic width; the
        // minimum of 1 px lets a drawable without an intrinsic size (-1) still show.
        return Math.max(horizontal ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth(), 1);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) return ((GridLayoutManager) lm).getSpanCount();
        if (lm instanceof StaggeredGridLayoutManager) return ((StaggeredGridLayoutManager) lm).getSpanCount();
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item takes one span: with 3 spans, positions 2, 5 and 8 end a row, since
        // (position + 1) % 3 == 0.
        boolean lastColumn = spanCount(parent) > 1 && (position + 1) % spanCount(parent) == 0;
        // Right space goes to every cell but the last column, and none in a single-column list;
        // bottom space goes to every cell.
        outRect.set(0, 0, lastColumn || spanCount(parent) == 1 ? 0 : size(false), size(true));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + p.bottomMargin;
            int right = child.getRight() + p.rightMargin;
            // The bottom line runs past the right edge by the vertical thickness, so it also fills
            // the corner where the lines meet.
            mDivider.setBounds(child.getLeft() - p.leftMargin, bottom, right + size(false), bottom + size(true));
            mDivider.draw(c);
            if (spanCount(parent) > 1) {
                // In grids, the right line is drawn for every child, the last column included.
                mDivider.setBounds(right, child.getTop() - p.topMargin, right + size(false), bottom);
                mDivider.draw(c);
            }
        }
    }
}
