package com.dorrirel.business.widget.buysellview;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrirel.business.ui.view.NoPreloadViewPager;

/**
 * The pager under PluginScrollView's tabs: a page is built when it is shown, not in advance
 * (see {@link NoPreloadViewPager}).
 */
public class LazyViewPager extends NoPreloadViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
