package com.handmark.pulltorefresh.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the swipe menu library's menu: the items shown behind a list row when it is
 * swiped to the left, in the order they were added.
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
