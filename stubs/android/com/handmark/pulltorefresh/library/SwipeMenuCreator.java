package com.handmark.pulltorefresh.library;

/**
 * Replacement for the swipe menu library's menu creator: fills the swipe menu of a list row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
