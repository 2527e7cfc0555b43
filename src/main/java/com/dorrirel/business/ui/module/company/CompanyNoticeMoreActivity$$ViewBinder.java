/*
 * Butter Knife binder for CompanyNoticeMoreActivity: bind finds the header view and the
 * pull-to-refresh list in the source by ID, casts each one, and stores it straight into the
 * activity's fields. findRequiredView fails if either view is absent.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CompanyNoticeMoreActivity$$ViewBinder<T extends CompanyNoticeMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
  }

  /**
   * Clears both view fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.pullToRefreshListView = null;
  }
}
