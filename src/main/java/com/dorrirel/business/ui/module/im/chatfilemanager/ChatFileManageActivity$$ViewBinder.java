/*
 * Binds the activity's header, bottom bar and pull-to-refresh list through ButterKnife's Finder,
 * and clears those fields again on unbind.
 */
package com.dorrirel.business.ui.module.im.chatfilemanager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ChatFileManageActivity$$ViewBinder<T extends ChatFileManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted field name
    // goes into that error, so a layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  /**
   * Nulling the fields lets the activity drop its references to the views once unbinding runs.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.ll_bottom = null;
    target.pullToRefreshListView = null;
  }
}
