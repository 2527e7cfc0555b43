/*
 * Adapter contract for a reorderable grid: column count, moving items, and per-position move
 * permission.
 */
package com.dorrirel.business.widget.mydraggrid;

public interface DynamicGridAdapterInterface{
	
	public int getColumnCount();

	void reorderItems(int originalPosition, int newPosition);

	boolean canReorder(int position);

}
