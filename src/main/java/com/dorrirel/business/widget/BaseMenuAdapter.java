/*
 * Abstract data source for HorizontalScrollMenu: subclasses supply menu titles, content views and
 * a page-change callback.
 */
package com.dorrirel.business.widget;

import android.view.View;

import java.util.List;

/**
 * 具体的item adapter需要继承该类实现方法,用于左右滑动
 */

public abstract class BaseMenuAdapter {
    private HorizontalScrollMenu mHorizontalScrollMenu;

    public abstract List<String> getMenuItems();

    public abstract List<View> getContentViews();

    public abstract void onPageChanged(int position, boolean isManual);

    public void setHorizontalScrollMenu(HorizontalScrollMenu horizontalScrollMenu) {
        mHorizontalScrollMenu = horizontalScrollMenu;
    }

    public void notifyDataSetChanged() {
        // Requires setHorizontalScrollMenu to have been called first; otherwise the field is null
        // and this throws NullPointerException.
        mHorizontalScrollMenu.notifyDataSetChanged(this);
    }
}
