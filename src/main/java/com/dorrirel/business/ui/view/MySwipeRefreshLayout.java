/*
 * Keeps a pull-to-refresh container from taking sideways drags. On each down it records where the
 * touch began. Once a move has gone farther sideways than the touch slop and farther sideways than
 * up or down, it stops intercepting for the rest of that gesture, leaving the drag to the child.
 * Every other case is decided by SwipeRefreshLayout itself.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags (banners, horizontal lists) to its
 * children and only takes vertical pulls.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The scaled touch slop, in pixels.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Decided at most once per gesture; reset on down, up and cancel.
     */
    private boolean mHorizontalDrag;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag counts as sideways, a later turn downwards can't start a refresh.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 8, dx 20 and dy 5 marks a sideways drag. With dx 6, nothing is
                // decided yet and super handles the move.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
