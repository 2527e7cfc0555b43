/*
 * Looks up the view with id pullToRefreshGridView in the given source, casts it and stores it on
 * the fragment. unbind sets the field back to null so the fragment holds no view after teardown.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ProductMoreFragment$$ViewBinder<T extends ProductMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshGridView, "field 'pullToRefreshGridView'");
    target.pullToRefreshGridView = finder.castView(view, R.id.pullToRefreshGridView, "field 'pullToRefreshGridView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshGridView = null;
  }
}
