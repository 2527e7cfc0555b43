package com.dorrirel.business.ui.view.pickerview;

/**
 * Item selection listener.
 */
public interface LoopListener {

	/**
	 * Callback method to be invoked when current item changes
	 * 
	 * @param index
	 *            the item is selected
	 */
	public void onItemSelect(int index);
}
