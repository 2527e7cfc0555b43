/*
 * Draws a vertical strip of item views from an adapter and lets touch turn it so that one item
 * sits centered between two lines. Touches go through a GestureDetector. Drags call doScroll
 * directly. Flings and animated setCurrentItem calls drive a Scroller, and computeScroll turns its
 * motion into pixel deltas for doScroll. When motion stops, justify scrolls the leftover offset
 * back to zero. All these paths share currentItem and scrollingOffset, and doScroll keeps the
 * offset within about half an item by moving currentItem and notifying the change listeners. After
 * adapter changes, the item views are rebuilt lazily in onMeasure or onDraw.
 */
package com.dorrirel.business.ui.view.address;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorrirel.business.ui.view.address.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of item views from a {@link WheelViewAdapter}; the item in the middle, between
 * the two lines, is the current one. It is turned by dragging or flinging and stops on a whole
 * item; a tap on an item reports it to the OnWheelClickedListeners. Changes of the current item go
 * to the OnWheelChangedListeners.
 */
public class WheelView extends View {

    /**
     * Number of rows the view asks height for when its height is not given exactly.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the settling scroll done by justify; an animated setCurrentItem takes twice
     * this long.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Pixels the strip is moved from the resting place of currentItem. A positive value shows
     * earlier items. doScroll keeps it within about half an item, and justify brings it back to 0.
     */
    private int scrollingOffset = 0;
    /**
     * Measured height of the first item view, used as every row's height. It stays 0 until the
     * items are built, and while it is 0 scrolling, taps and animation do nothing.
     */
    private int itemHeight = 0;
    /**
     * Set from the first drag, fling or animated move until the wheel rests; taps are ignored
     * while it is set.
     */
    private boolean isScrolling = false;
    /**
     * True while a finger is down, so that neither computeScroll nor the touch-up path settles the
     * wheel under the finger.
     */
    private boolean touching = false;
    /**
     * Set on adapter changes so that the next measure or draw rebuilds the item views.
     */
    private boolean itemsInvalid = true;
    /**
     * Last Scroller y that was applied. Each Scroller run starts at y 0, so this is reset to 0
     * before every fling or startScroll; otherwise the first delta would carry the previous run's
     * end value.
     */
    private int lastScrollY;

    /**
     * Holds every item view. It is never attached to a window; it is only measured, laid out and
     * drawn onto this view's canvas.
     */
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    /**
     * Any data change marks the items for a rebuild and clamps currentItem to the new count.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // The line is one dp wide, but never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle in progress, so the finger takes over at
                // the current offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous finger position minus the current one, so negating it
                // gives how far the content followed the finger. Dragging down gives a positive
                // delta and brings earlier items to the middle.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The fling starts at y 0 with bounds so wide they never stop it. computeScroll
                // feeds each change in y to doScroll, which cuts the fling short at either end of
                // the list.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0 && !isScrolling) {
                    // Number of rows between the middle and the tap, rounded. With 40px rows, a
                    // tap 56px below the center gives 1.4, which rounds to 1, so item currentItem
                    // + 1 is reported.
                    int shift = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                    int item = currentItem + shift;
                    // A tap on the centered row (shift 0) or beyond either end of the list reports
                    // nothing; the wheel does not move on a tap.
                    if (shift != 0 && item >= 0 && item < getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, item);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Moves the data observer from the old adapter to the new one. It then resets to the first
     * item with no offset and no running scroll, without notifying the change listeners.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        invalidateItems();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item; with animated the wheel turns to it.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: -3 becomes 0, and 99 becomes 9 with 10 items.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            startScrolling();
            lastScrollY = 0;
            // Scrolls by (currentItem - index) item heights. Going from item 2 to item 5 with 40px
            // rows is -120px, which moves the strip up. doScroll steps currentItem and notifies
            // once for each item passed, and computeScroll settles the wheel at the end.
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight, JUSTIFY_DURATION * 2);
            invalidate();
        } else {
            // Without animation, or before the rows are measured, the jump happens at once and is
            // reported once.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        isScrolling = true;
    }

    private void finishScrolling() {
        isScrolling = false;
        invalidate();
    }

    /**
     * Turns the wheel by delta pixels; a positive delta brings earlier items to the middle.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Whole rows the offset now covers, rounded. With 40px rows, an offset of 25 gives shift
        // 1, so the previous item becomes current and the offset drops by 40 to -15.
        int shift = Math.round(scrollingOffset / (float) itemHeight);
        int target = currentItem - shift;
        boolean clamped = false;
        if (target < 0) {
            target = 0;
            clamped = true;
        } else if (target > count - 1) {
            target = count - 1;
            clamped = true;
        }
        if (target != currentItem) {
            // Takes the pixels of the rows passed out of the offset, so the strip stays where it
            // is on screen while the current index changes.
            scrollingOffset -= (currentItem - target) * itemHeight;
            int old = currentItem;
            currentItem = target;
            notifyChanged(old, currentItem);
        }
        // No turning past the first or the last item.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            clamped = true;
        }
        // Reaching an end stops a running fling or scroll, so it does not keep pushing against
        // that end.
        if (clamped && !scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Starts a scroll of minus the offset over JUSTIFY_DURATION so the current item comes to rest
     * centered; an offset of -15 starts a 15px scroll back down. If the item is already centered,
     * scrolling ends instead.
     */
    private void justify() {
        if (scrollingOffset != 0 && itemHeight > 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each draw. While the Scroller is moving, the change in its y since the last
        // frame is applied through doScroll.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling or settle ends with no finger down, justify centers the item. Its new
            // scroll keeps frames coming, and a later pass that finds the offset at 0 ends
            // scrolling.
            if (scroller.isFinished() && !touching) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        } else if (isScrolling && !touching && scrollingOffset == 0) {
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the view is disabled or has no items.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // After a drag without a fling the Scroller is idle, so the wheel is settled here. A
            // fling that is still running is left for computeScroll to settle.
            if (scroller.isFinished() && (isScrolling || scrollingOffset != 0)) {
                justify();
            }
        }
        return true;
    }

    private void invalidateItems() {
        itemsInvalid = true;
        // Clamps to the new count without notifying listeners. Dropping from 10 items to 4 with
        // item 7 current makes item 3 current, and an empty adapter gives 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Builds the item views from the adapter and lays them out one under the other.
     */
    private void buildItems(int width) {
        // The existing views are reused when nothing has changed and the width is the same; a new
        // width means the items must be measured again.
        if (!itemsInvalid && itemsLayout.getWidth() == width) {
            return;
        }
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Each item is requested with no view to reuse. If the adapter returns null, its empty
            // item is used instead, and if that is also null the row is skipped.
            View item = viewAdapter.getItem(i, null, itemsLayout);
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (item != null) {
                itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Items get the exact content width and their natural heights, and are stacked from the
        // top.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        if (itemsLayout.getChildCount() > 0) {
            // Only the first child is measured for the row height, so every row is treated as this
            // tall.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        itemsInvalid = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(Math.max(0, width - getPaddingLeft() - getPaddingRight()));
        int height;
        // An exact height is kept as given. Otherwise the view asks for five rows, using 40dp per
        // row until the items are measured, plus padding, and takes no more than an AT_MOST limit
        // allows. For example, 48px rows and no padding give 240px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int itemH = itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
            height = itemH * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing also rebuilds the items, which covers adapter changes that arrive after the last
        // measure.
        buildItems(Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()));
        if (itemsLayout.getChildCount() == 0 || itemHeight == 0) {
            return;
        }
        // Example: with 40px rows, item 2 current, a 200px-tall view and no offset, top is 100 -
        // 2.5 * 40 = 0, so the strip starts at the top of the view.
        float center = getHeight() / 2f;
        // The middle of the current item sits on the middle of the view, moved by the turn.
        float top = center - (currentItem + 0.5f) * itemHeight + scrollingOffset;
        canvas.save();
        // Clips to the area inside the horizontal padding, since the strip is drawn starting at
        // paddingLeft.
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), top);
        itemsLayout.draw(canvas);
        canvas.restore();
        float half = itemHeight / 2f;
        // The two lines run across the full width and are one row height apart, framing the
        // centered row.
        canvas.drawLine(0, center - half, getWidth(), center - half, linePaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, linePaint);
    }
}
