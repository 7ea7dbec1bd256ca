/*
 * Keeps the current zoom and pan in one Matrix, which onDraw applies to the canvas around the
 * normal Fresco drawing. The scale detector sees every touch and changes the matrix through zoom.
 * The gesture detector handles taps, double taps and drags only while no pinch is in progress.
 * Both zoom and drag end in fixBounds, which clamps the translation and redraws, and
 * canScrollHorizontally reads the same matrix so a parent pager can tell whether the image still
 * has room to pan.
 */
package com.alrorel.driverconsigner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view with pinch and double-tap zoom (1x to 4x) and panning while zoomed; a single
 * tap goes to the OnImageClickListener.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    public interface OnImageClickListener {
        void onClick();
    }

    private static final float MAX_SCALE = 4f, DOUBLE_TAP_SCALE = 2.5f;
    private final Matrix mMatrix = new Matrix();
    /**
     * Shared buffer that each matrix read fills; its values hold only until the next getValues.
     */
    private final float[] mValues = new float[9];
    private OnImageClickListener mClickListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mClickListener != null) mClickListener.onClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // When zoomed in, a factor of 1 / scale brings the scale back to 1; otherwise it
                // zooms to 2.5x about the tap point.
                zoom(scale > 1f ? 1f / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x the drag is declined, so a parent pager can swipe.
                if (getScale() <= 1f) return false;
                // dx and dy are the finger's movement since the last call, so the content moves by
                // their negatives.
                mMatrix.postTranslate(-dx, -dy);
                fixBounds();
                return true;
            }
        });
    }

    public void setOnClickListener(OnImageClickListener listener) {
        mClickListener = listener;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Scaling here is always uniform, so the x factor stands for the whole scale.
        return mValues[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Limits the factor so the result stays between 1x and 4x: at scale 3, a pinch factor of 2
        // is cut to 4 / 3, ending at 4.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixBounds();
    }

    /**
     * Keeps the zoomed content covering the view: no gap at any edge.
     */
    private void fixBounds() {
        mMatrix.getValues(mValues);
        float s = mValues[Matrix.MSCALE_X];
        // The translation is clamped to [width - width * s, 0]: for a 1000 px wide view at 2x, tx
        // stays between -1000 and 0, and at 1x it is forced to 0.
        float tx = Math.min(0, Math.max(getWidth() - getWidth() * s, mValues[Matrix.MTRANS_X]));
        float ty = Math.min(0, Math.max(getHeight() - getHeight() * s, mValues[Matrix.MTRANS_Y]));
        mMatrix.postTranslate(tx - mValues[Matrix.MTRANS_X], ty - mValues[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        mMatrix.getValues(mValues);
        float tx = mValues[Matrix.MTRANS_X];
        if (mValues[Matrix.MSCALE_X] <= 1f) return false;
        // A negative direction asks whether content is hidden on the left, a positive one whether
        // the right edge lies beyond the view; the 0.5 px absorbs float rounding.
        return direction < 0 ? tx < -0.5f : tx + getWidth() * mValues[Matrix.MSCALE_X] > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        // Always claims the event, so the detectors receive the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The matrix is applied before super.onDraw and removed after it, leaving the canvas
        // unchanged for later drawing.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
