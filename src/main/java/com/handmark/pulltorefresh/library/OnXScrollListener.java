/*
 * Extends the standard scroll listener with a callback made while the given view is scrolling.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener{
	public void onXScrolling(View view);
}
