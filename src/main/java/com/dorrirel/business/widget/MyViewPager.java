/*
 * Extends ViewPager with a flag; when it is cleared with setSwiped(false), touch paging stops
 * while programmatic setCurrentItem calls still work.
 */
package com.dorrirel.business.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 设置ViewPager 可滑动或不滑动
 */

public class MyViewPager extends ViewPager {

    private boolean mSwiped = true;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwiped(boolean swiped) {
        mSwiped = swiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwiped) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting lets child views keep receiving touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSwiped) {
            return super.onTouchEvent(event);
        }
        // Returning true consumes the event without passing it to ViewPager, so no drag starts.
        return true;
    }
}
