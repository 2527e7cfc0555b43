/*
 * Reports a tap on one menu item, with the list position, the swipe menu and the index of the
 * tapped item.
 */
package com.handmark.pulltorefresh.library;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
