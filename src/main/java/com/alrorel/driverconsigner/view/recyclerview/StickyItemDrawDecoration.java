/*
 * Reserves a fixed band above every row and paints it as a red strip with a letter, then paints
 * one extra band pinned to the top of the list. getItemOffsets makes the room, and onDraw fills
 * each row's band beneath the rows. onDrawOver draws the pinned band above them and pushes it up
 * as the first row's bottom scrolls past the band height.
 */
package com.alrorel.driverconsigner.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrorel.driverconsigner.utils.ADKDisplayUtil;

public class StickyItemDrawDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Paint mPaint;
    private final Paint mPaintText;
    /**
     * Band height in pixels, converted from 18 dp; used for the reserved offset and for both drawn
     * strips.
     */
    private int dividerHeight;

    private Context mContext;

    private String TAG = "StickyItemDrawViewDecoration";

    public StickyItemDrawDecoration(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        // Text size is in raw pixels, not scaled by screen density.
        mPaintText.setTextSize(60);
        dividerHeight = ADKDisplayUtil.dip2px(mContext, 18);
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = dividerHeight;
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The band is the space getItemOffsets reserved above the child, ending at the child's
            // top.
            float top = child.getTop() - dividerHeight;   //minus mDivider’s height
            float bottom = child.getTop();
            c.drawRect(left, top, right, bottom, mPaint);// 绘制Divider
            Paint.FontMetrics fm = mPaintText.getFontMetrics();
            // The text baseline sits 40 pixels below the band top and 15 pixels in from the left
            // padding.
            c.drawText("A", left + 15, top + 40, mPaintText);
        }
    }

    // 在顶部绘制悬停的头部，第一项底部进入头部高度时头部随之上移
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View child = parent.getChildAt(0);
        View lastChild = parent.getChildAt(1);
        // At least two visible children are needed before the pinned band is drawn.
        if (child == null || lastChild == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        int top = 0;
        int bottom = dividerHeight;
        // Once the first row's bottom rises into the band, the band moves up with it. Example:
        // with a 54 px band and the bottom at 30, the band is drawn from -24 to 30.
        if (child.getBottom() <= dividerHeight) {
            bottom = child.getBottom();
            top = bottom - dividerHeight;
        }
        c.drawRect(left, top, right, bottom, mPaint);
        c.drawText("A", left + 15, top + 40, mPaintText);
    }
}
