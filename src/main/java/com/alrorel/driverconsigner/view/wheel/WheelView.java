/*
 * Keeps an unattached vertical LinearLayout of row views around currentItem, built from the
 * adapter by buildItems and drawn shifted so that the current row sits in the centre band, moved
 * further by scrollingOffset. Touches go through a GestureDetector: a drag calls doScroll
 * directly, while a fling or tap starts the Scroller, and computeScroll feeds each frame's
 * progress to doScroll before justify snaps any part-row offset back to zero. doScroll is where
 * pixels become item changes, through setCurrentItem, which notifies the listeners. builtItem
 * records which current item the rows were built for, and setting it to -1 forces a rebuild on the
 * next getItemHeight or draw.
 */
package com.alrorel.driverconsigner.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alrorel.driverconsigner.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: drag or fling it, or tap a row, and it settles on the item in the
 * centre band. Each change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /** Pixels the rows are moved down from the settled position (negative: up). */
    private int scrollingOffset;
    /**
     * Adapter index of the first child of itemsLayout; onDraw subtracts it to find the current row
     * inside the layout. It is -1 during a build until a row produces a view.
     */
    private int firstItem;
    private int builtItem = -1;
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Scroller y already passed on to doScroll; fling and startScroll both start from y 0, so this
     * is reset to 0 whenever an animation starts.
     */
    private int lastScrollY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y, so it is negated: a finger moving down
                // gives a positive delta and the rows follow it down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts from y 0 with bounds at the int range, so in practice it is
                // stopped early only by doScroll's clamp at either end of the list.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Whole rows between the centre and the tap, rounded: with 60 px rows in a 300 px
                // view, a tap at y 250 gives round(100 / 60) = 2 rows below.
                int rows = Math.round((e.getY() - getHeight() / 2f) / getItemHeight());
                int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + rows));
                // The offset is positive for a row above, because the rows move down. For example,
                // current 5, target 7 and 60 px rows give -120 px, and doScroll steps the current
                // item on as each half row is passed.
                startScroll((currentItem - target) * getItemHeight());
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A rebuild is forced for the new adapter, and any running animation is stopped and its
        // offset dropped so it does not carry over onto other data.
        builtItem = -1;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        // Pulls currentItem back into range for a shorter adapter; with an empty adapter it
        // becomes 0.
        if (currentItem >= getItemsCount()) currentItem = Math.max(0, getItemsCount() - 1);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // The count sets the measured height (row height times count) and how many rows buildItems
        // prepares.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index at once; an index outside the adapter is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount()) return;
        // The offset is cleared even when the index is unchanged, so such a call also snaps a
        // half-scrolled wheel back.
        scrollingOffset = 0;
        if (index == currentItem) {
            invalidate();
            return;
        }
        // Listeners are called only when the index really changes, receive the old and new index,
        // and run before the redraw.
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Puts the views of the rows around the current item into itemsLayout. */
    private void buildItems() {
        // The rows are reused while they were built for this current item; currentItem, the
        // adapter, a measure pass or a size change lead to a rebuild.
        if (builtItem == currentItem && itemsLayout.getChildCount() > 0) return;
        itemsLayout.removeAllViews();
        firstItem = -1;
        // One more row than is visible is built on each side. With 5 visible and current 10,
        // indices 7 to 13 are built, cut off at 0 and at the last index.
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= Math.min(getItemsCount() - 1, currentItem + half); i++) {
            View view = viewAdapter.getItem(i, null, itemsLayout);
            // A null row is skipped, and firstItem keeps the first index that did give a view,
            // which is what onDraw counts from.
            if (view == null) continue;
            if (firstItem < 0) firstItem = i;
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Before the first layout getWidth() is 0, so the width already set in onMeasure is used
        // instead.
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        // WheelView is a plain View, so the framework never measures or lays out this layout; here
        // it gets the view's exact width and unbounded height, so each row takes its natural
        // height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        builtItem = currentItem;
    }

    private int getItemHeight() {
        // Row height comes from the first built row, and reaching it may rebuild the rows. With no
        // items or a zero-height row, it falls back to the view height divided by visibleItems,
        // never less than 1, so it is never 0 as a divisor.
        if (getItemsCount() > 0) {
            buildItems();
            if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
                return itemsLayout.getChildAt(0).getMeasuredHeight();
            }
        }
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // A first measured width is set so that buildItems, reached through getItemHeight, can
        // read getMeasuredWidth before the height is known.
        setMeasuredDimension(width, 0);
        builtItem = -1;
        // Asks for visibleItems rows: 5 rows of 48 px request 240 px, which resolveSize may cut
        // down to the parent's limit.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rows must be rebuilt at the new width.
        builtItem = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() > 0) {
            int itemHeight = getItemHeight();
            // Distance into itemsLayout at which the view's top must sit to centre the current
            // row. For example, current 10, first 7, 60 px rows and a 300 px view give 3 * 60 +
            // (60 - 300) / 2 = 60.
            int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
            canvas.save();
            canvas.translate(0, -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
            int center = getHeight() / 2;
            // The two lines lie half a row above and below the centre and mark the selection band.
            canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
            canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
        }
        // The shadows cover the top and bottom thirds and are drawn even when the adapter is
        // empty.
        int shadow = getHeight() / 3;
        topShadow.setBounds(0, 0, getWidth(), shadow);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes its events, so they do not reach the views
        // behind it.
        if (!isEnabled() || getItemsCount() == 0) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or settling animation and keeps the parent from taking
            // over the drag.
            scroller.forceFinished(true);
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        // An up that the detector leaves unhandled, such as a drag released without a fling,
        // settles the wheel here; a fling or tap instead runs the Scroller, and computeScroll
        // calls justify when it ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta px; each whole row passed changes the current item. The rows go at
     * most half a row past the first and last item, where a fling stops.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        // Bounds in px. With current 2 of 5 items and 60 px rows, max = 120 + 30 - 1 = 149 and min
        // = -149; an offset of 149 rounds to 2 rows, so the current item becomes 0 with 29 px left
        // over.
        int max = currentItem * itemHeight + itemHeight / 2 - 1;
        int min = -(getItemsCount() - 1 - currentItem) * itemHeight - itemHeight / 2 + 1;
        int offset = Math.max(min, Math.min(max, scrollingOffset + delta));
        if (offset == max || offset == min) scroller.forceFinished(true);
        // Rounding picks the nearest item, so the current item changes once a row passes halfway.
        // setCurrentItem clears scrollingOffset, so the remainder must be stored after that call.
        int rows = Math.round((float) offset / itemHeight);
        setCurrentItem(currentItem - rows);
        scrollingOffset = offset - rows * itemHeight;
        invalidate();
    }

    /** Animates back to the settled position of the current item. */
    private void justify() {
        if (scrollingOffset != 0) startScroll(0);
    }

    /** Animates the offset to target px. */
    private void startScroll(int target) {
        lastScrollY = 0;
        // Runs over 300 ms from 0 for the distance still needed; computeScroll turns its steps
        // into doScroll deltas.
        scroller.startScroll(0, 0, 0, target - scrollingOffset, 300);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        // Only the change since the last frame is applied, because doScroll adds to
        // scrollingOffset and moves whole rows into currentItem.
        int delta = scroller.getCurrY() - lastScrollY;
        lastScrollY = scroller.getCurrY();
        if (delta != 0) doScroll(delta);
        // At the end of a fling, justify settles the part row left over; after a settle the offset
        // is already 0, so nothing more starts.
        if (scroller.isFinished()) {
            justify();
        } else {
            postInvalidateOnAnimation();
        }
    }
}
