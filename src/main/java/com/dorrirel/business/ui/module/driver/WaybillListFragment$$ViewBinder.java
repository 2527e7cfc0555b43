/*
 * Links the fragment's pullToRefresh_ListView field to the view with that id. Binding fails if the
 * view is missing or is not a PullToRefreshListView, and unbind clears the field again.
 */
package com.dorrirel.business.ui.module.driver;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WaybillListFragment$$ViewBinder<T extends WaybillListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pullToRefresh_ListView, "field 'pullToRefresh_ListView'");
    target.pullToRefresh_ListView = (PullToRefreshListView) finder.castView(view, R.id.pullToRefresh_ListView, "field 'pullToRefresh_ListView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the old view tree be released.
    target.pullToRefresh_ListView = null;
  }
}
