/*
 * Keeps only the visible rows as children, side by side, and tracks the scroll as mScrollX in
 * content pixels from the left of row 0. Gestures and the Scroller change only mScrollX and
 * request a layout. onLayout calls fill, which recycles rows leaving the window, fetches rows
 * entering it through the adapter, and learns mMaxScrollX when the last row arrives; onLayout then
 * positions the children. Adapter changes reach mObserver, which marks the rows for a rebuild on
 * the next layout.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its rows out side by side and scrolls horizontally (the picture and video
 * strips). Rows come from a ListAdapter and are recycled; a tap on a row goes to the
 * OnItemClickListener, a long press to the OnItemLongClickListener. With a height that wraps its
 * content it is as tall as its first row.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Removed rows in FIFO order; obtainRow hands out the oldest as convertView, whatever row it
     * showed before.
     */
    private final LinkedList<View> mRecycled = new LinkedList<View>();

    /** Adapter position of the leftmost child. */
    private int mFirstPosition = 0;
    /** Left edge of the leftmost child, in content pixels. */
    private int mFirstLeft = 0;
    /** How far the content is scrolled, in pixels. */
    private int mScrollX = 0;
    /** Largest scroll, known once the last row has been laid out. */
    private int mMaxScrollX = Integer.MAX_VALUE;
    /**
     * Set by onChanged, so the next layout rebuilds the children from position 0.
     */
    private boolean mDataChanged = false;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Unlike onInvalidated, this keeps mScrollX, so the strip stays scrolled where it was.
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger going down stops a running fling, so the touch holds the strip in
                // place.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Once the strip scrolls, asks the parent not to take over the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the old x minus the new x, so dragging left is positive and moves
                // the content forward.
                scrollContentBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Until the end is known, the fling's upper bound is a large number; onLayout
                // clamps mScrollX once fill finds the real end.
                int max = mMaxScrollX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxScrollX;
                // Velocity is negated because a leftward fling has negative velocity but moves the
                // content forward.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, max, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Adding mFirstPosition turns the child index into the adapter position. A tap
                // outside every child gives -1 and reports nothing.
                int index = childIndexAt(e);
                if (index >= 0) {
                    int position = mFirstPosition + index;
                    performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = childIndexAt(e);
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (index >= 0 && listener != null) {
                    int position = mFirstPosition + index;
                    listener.onItemLongClick(HorizontalListView.this, getChildAt(index), position,
                            mAdapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // reset drops the old rows, so nothing from the earlier adapter is reused.
        reset();
        requestLayout();
    }

    /**
     * No row is ever selected in this strip.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection doesn't apply to this strip; rows are only tapped.
     */
    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        // Children and queued views are discarded, not offered back, so no row from the earlier
        // adapter or data is passed to getView as convertView.
        removeAllViewsInLayout();
        mRecycled.clear();
        mFirstPosition = 0;
        mFirstLeft = 0;
        mScrollX = 0;
        mMaxScrollX = Integer.MAX_VALUE;
        mDataChanged = false;
    }

    private void scrollContentBy(int dx) {
        // Not clamped here; onLayout limits mScrollX to the range 0 to mMaxScrollX.
        mScrollX += dx;
        requestLayout();
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame copies its x into mScrollX and lays out again. The posted
        // invalidation brings computeScroll back until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
            requestLayout();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see each event first, and the gesture detector sees every event as well, so
        // taps and scrolls are caught even over clickable rows.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private int childIndexAt(MotionEvent e) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            // Hit rects are in this view's coordinates, the same as the event's x and y.
            getChildAt(i).getHitRect(rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Runs only when the height isn't fixed and there is a row to measure; otherwise the super
        // measurement stands.
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // Wraps to the first row's height.
            View first = mAdapter.getView(0, null, this);
            // Measured with an unspecified height so the row takes its own height. The view is
            // made with no convertView and is never added as a child.
            measureRow(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                // Example: a 100-pixel row with 8 pixels of padding gives 108, which an AT_MOST 90
                // spec caps at 90.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private LayoutParams rowParams(View row) {
        LayoutParams lp = row.getLayoutParams();
        if (lp == null) {
            // Rows without params wrap their width and fill the height.
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return lp;
    }

    private void measureRow(View row, int heightSpec) {
        LayoutParams lp = rowParams(row);
        // A fixed width is measured exactly. Any other width, including MATCH_PARENT, WRAP_CONTENT
        // and 0, is measured unspecified, so the row takes its own width.
        int widthSpec = lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Against the exact view height, MATCH_PARENT gets the inner height exactly, WRAP_CONTENT
        // at most that, and a fixed height exactly that.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);
        row.measure(widthSpec, childHeightSpec);
    }

    private View obtainRow(int position) {
        // poll returns null when the queue is empty, so the adapter then makes a new view.
        View row = mAdapter.getView(position, mRecycled.poll(), this);
        // Measured against getHeight, which is set only once layout has run.
        measureRow(row, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return row;
    }

    private void recycleAll() {
        for (int i = 0; i < getChildCount(); i++) {
            // Queued in child order, so they are reused left to right.
            mRecycled.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // changed covers a new size: every row is fetched again and remeasured against the new
        // height.
        if (mDataChanged || changed) {
            // Rebuild from the first row, keeping the scroll where it was.
            recycleAll();
            mFirstPosition = 0;
            mFirstLeft = 0;
            mMaxScrollX = Integer.MAX_VALUE;
            mDataChanged = false;
        }
        if (count == 0) {
            // An empty adapter leaves no children and resets the scroll to the start.
            recycleAll();
            mScrollX = 0;
            return;
        }
        // The left end is clamped before fill; the right end can only be clamped after fill has
        // found mMaxScrollX.
        if (mScrollX < 0) {
            mScrollX = 0;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        fill(count, width);
        // Past the end: clamp, stop any fling, and fill again so rows left of the new window are
        // added back. Example: five 100-pixel rows in a 300-pixel window give mMaxScrollX 200.
        if (mScrollX > mMaxScrollX) {
            mScrollX = mMaxScrollX;
            mScroller.forceFinished(true);
            fill(count, width);
        }
        int childTop = getPaddingTop();
        // The first child starts at mFirstLeft minus the scroll, shifted by the left padding; each
        // following child starts where the previous one ends.
        int x = mFirstLeft - mScrollX + getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Children are positioned only here; fill just adds, measures and removes them.
            child.layout(x, childTop, x + w, childTop + child.getMeasuredHeight());
            x += w;
        }
    }

    /**
     * Removes rows scrolled out of view and adds those scrolled in, so the children cover
     * [mScrollX, mScrollX + width].
     */
    private void fill(int count, int width) {
        // Drop rows past the left edge.
        while (getChildCount() > 0 && mFirstLeft + getChildAt(0).getMeasuredWidth() <= mScrollX) {
            // A row is dropped only when its right edge is at or left of mScrollX, so a partly
            // visible row stays. mFirstLeft moves on to the next row's left edge.
            View gone = getChildAt(0);
            mFirstLeft += gone.getMeasuredWidth();
            mFirstPosition++;
            removeViewInLayout(gone);
            mRecycled.offer(gone);
        }
        // Every child was dropped or cleared, so the window is rebuilt from mFirstPosition.
        if (getChildCount() == 0) {
            View row;
            if (mFirstPosition > count - 1) {
                // Scrolled past the end: start again from the last row, which ends where the
                // content ends.
                mFirstPosition = count - 1;
                row = obtainRow(mFirstPosition);
                // Example: five 100-pixel rows all dropped leave mFirstPosition 5 and mFirstLeft
                // 500; row 4 is then placed at 400.
                mFirstLeft -= row.getMeasuredWidth();
            } else {
                row = obtainRow(mFirstPosition);
            }
            addViewInLayout(row, -1, rowParams(row), true);
        }
        // Add rows on the left.
        while (mFirstLeft > mScrollX && mFirstPosition > 0) {
            // While scrolling left, adds the row before mFirstPosition until the first child
            // reaches mScrollX or row 0.
            View row = obtainRow(mFirstPosition - 1);
            addViewInLayout(row, 0, rowParams(row), true);
            mFirstPosition--;
            mFirstLeft -= row.getMeasuredWidth();
        }
        // Drop rows past the right edge.
        int right = mFirstLeft;
        // lastIndex becomes the first child, other than child 0, that starts at or past the
        // window's right edge; it and every later child are dropped. right holds left edges here.
        int lastIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (right >= mScrollX + width && i > 0) {
                lastIndex = i;
                break;
            }
            right += getChildAt(i).getMeasuredWidth();
        }
        if (lastIndex > 0) {
            while (getChildCount() > lastIndex) {
                View gone = getChildAt(getChildCount() - 1);
                removeViewInLayout(gone);
                mRecycled.offer(gone);
            }
        }
        // Add rows on the right.
        int lastPosition = mFirstPosition + getChildCount() - 1;
        // With no drop, right is the right edge of the last child. After a drop, right is the
        // dropped row's left edge, which is already past the window, so nothing is added.
        while (right < mScrollX + width && lastPosition < count - 1) {
            lastPosition++;
            View row = obtainRow(lastPosition);
            addViewInLayout(row, -1, rowParams(row), true);
            right += row.getMeasuredWidth();
        }
        // Known only once the last row is a child: the content width minus the window width, or 0
        // when everything fits. Example: right 500 and width 300 give 200.
        if (lastPosition >= count - 1) {
            mMaxScrollX = Math.max(0, right - width);
        }
    }
}
