/*
 * Draws a line with four tick marks, labels over the first, second and last stop, and a shadowed
 * white circle at mPosition. Drawing and hit-testing use the same stopX geometry, so a touch picks
 * the stop the user sees as nearest. setDefaultPosition sets the stop without calling the
 * listener, while touches call it only when the stop changes.
 */
package com.alrorel.driverconsigner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider with four stops (small A ... large A, "标准" over stop 1); dragging or tapping
 * snaps the thumb to the nearest stop and reports it.
 */
public class FontSizeView extends View {

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    /**
     * Changing this count moves the stops, since stopX spaces them evenly, but the labels in
     * onDraw stay fixed to stops 0, 1 and STOPS - 1.
     */
    private static final int STOPS = 4;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private int mPosition = 1;
    private OnChangeCallbackListener mListener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setStrokeWidth(mDp);
        mTextPaint.setColor(Color.parseColor("#222222"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(2 * mDp, 0, mDp, Color.GRAY);
        // On older Android versions, shadow layers on shapes such as the thumb circle are drawn
        // only with software rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setDefaultPosition(int position) {
        mPosition = Math.max(0, Math.min(STOPS - 1, position));
        invalidate();
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent; the height asks for 90 dp unless the parent gives less or
        // demands an exact size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (90 * mDp), heightMeasureSpec));
    }

    private float stopX(int i) {
        float margin = 40 * mDp;
        // Stops lie evenly between 40 dp margins. With 1 dp = 2 px and a width of 720 px, a margin
        // of 80 and a step of (720 - 160) / 3 ≈ 186.7 put them at 80, 266.7, 453.3 and 640.
        return margin + i * (getWidth() - 2 * margin) / (STOPS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line sits at 65% of the height, so the labels 16 dp above it have room.
        float y = getHeight() * 0.65f;
        canvas.drawLine(stopX(0), y, stopX(STOPS - 1), y, mLinePaint);
        for (int i = 0; i < STOPS; i++) {
            canvas.drawLine(stopX(i), y - 5 * mDp, stopX(i), y + 5 * mDp, mLinePaint);
        }
        mTextPaint.setTextSize(14 * mDp);
        canvas.drawText("A", stopX(0), y - 16 * mDp, mTextPaint);
        canvas.drawText("标准", stopX(1), y - 16 * mDp, mTextPaint);
        mTextPaint.setTextSize(22 * mDp);
        canvas.drawText("A", stopX(STOPS - 1), y - 16 * mDp, mTextPaint);
        canvas.drawCircle(stopX(mPosition), y, 12 * mDp, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for down, move and up alike, so both a tap and a drag snap the thumb; on a tie the
        // lower stop wins, because the comparison is strict.
        int nearest = 0;
        for (int i = 1; i < STOPS; i++) {
            if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) nearest = i;
        }
        if (nearest != mPosition) {
            mPosition = nearest;
            invalidate();
            if (mListener != null) mListener.onChangeListener(nearest);
        }
        // Always consumes the event, so the view keeps receiving the moves of a drag.
        return true;
    }
}
