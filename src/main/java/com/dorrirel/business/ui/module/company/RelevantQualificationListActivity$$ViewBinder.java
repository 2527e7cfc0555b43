/*
 * Fills RelevantQualificationListActivity's three view fields (the header, the pull-to-refresh
 * grid and the empty-content image) from the views with matching ids in source, and unbind nulls
 * the same three. Every lookup is required, so a missing id fails during bind, which the activity
 * triggers right after setContentView. Each view is cast to its declared field type.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class RelevantQualificationListActivity$$ViewBinder<T extends RelevantQualificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.myGridView, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.myGridView, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.iv_empty_content, "field 'iv_empty_content'");
    target.iv_empty_content = finder.castView(view, R.id.iv_empty_content, "field 'iv_empty_content'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.myGridView = null;
    target.iv_empty_content = null;
  }
}
