/*
 * Notifies when a swipe on the list row at the given position starts and ends.
 */
package com.handmark.pulltorefresh.library;

public interface OnSwipeListener {
    void onSwipeStart(int position);
    void onSwipeEnd(int position);
}
