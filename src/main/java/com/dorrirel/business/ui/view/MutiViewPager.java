package com.dorrirel.business.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The tab pager of the multi-page screens: builds pages only when shown (see
 * {@link NoPreloadViewPager}) and, with {@link #setNoScroll(boolean)}, changes page only through
 * its tabs, not by swiping.
 */
public class MutiViewPager extends NoPreloadViewPager {

    private boolean noScroll = false;

    public MutiViewPager(Context context) {
        super(context);
    }

    public MutiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: swiping doesn't change the page; setCurrentItem still does.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
