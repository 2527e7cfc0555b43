/*
 * Callbacks a list uses to ask its owner to refresh or load more items.
 */
package com.handmark.pulltorefresh.library;

public interface IXListViewListener {
	public void onRefresh();
	public void onLoadMore();
}
