package com.dorrirel.business.ui.view.address;

/**
 * Wheel item click listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * (pressed and released in the same place)
 */
public interface OnWheelClickedListener {
    /**
     * Notifies that wheel item has been clicked
     * @param wheel the wheel view
     * @param itemIndex index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
