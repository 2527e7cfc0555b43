/*
 * Looks up the view with id myListView in the given source, casts it to PullToRefreshListView and
 * stores it in the fragment's field. unbind sets that field back to null so the fragment no longer
 * holds the view.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ContentFragment$$ViewBinder<T extends ContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.myListView, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
