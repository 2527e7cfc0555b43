/*
 * Binds the bill list screen's header and pull-to-refresh list into the activity's fields, failing
 * if either view is missing from the layout. unbind sets both fields back to null.
 */
package com.drarilin.business.module.waybill;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarilin.business.ui.view.HeaderView;

public class OpenBilllListActivity$$ViewBinder<T extends OpenBilllListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.pullToRefreshListView = null;
  }
}
