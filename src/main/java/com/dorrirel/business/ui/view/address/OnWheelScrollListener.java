package com.dorrirel.business.ui.view.address;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel view scrolling has started.
 * <p>The onScrollingFinished() method is called when wheel view scrolling is ended.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * @param wheel the wheel view that has started scrolling
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view that has ended scrolling
     */
    void onScrollingFinished(WheelView wheel);
}
