/*
 * Reports a tap on item index of a swipe menu, with the view that shows that menu.
 */
package com.handmark.pulltorefresh.library;

public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuView view,SwipeMenu menu,int index);
}
