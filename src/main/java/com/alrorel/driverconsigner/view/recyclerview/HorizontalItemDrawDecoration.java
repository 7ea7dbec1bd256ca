/*
 * getItemOffsets reserves dividerHeight px below each item but the last, and onDraw paints a
 * rectangle of that height into each reserved gap, across the list's width inside its padding.
 */
package com.alrorel.driverconsigner.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal divider of dividerHeight px (in color) below every row but the last.
 */
public class HorizontalItemDrawDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int dividerHeight;

    public HorizontalItemDrawDecoration(Context context, int dividerHeight) {
        this(context, dividerHeight, Color.parseColor("#DDDDDD"));
    }

    public HorizontalItemDrawDecoration(Context context, int dividerHeight, int color) {
        this.dividerHeight = dividerHeight;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the space and position 4 gets none.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight <= 0) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last item, which has no gap below it.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            // The divider starts below the child's bottom margin, where the reserved offset
            // begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, mPaint);
        }
    }
}
