/*
 * Finds the list view with id myListView in NewsFragment's layout and stores it in its field;
 * unbind clears it again.
 */
package com.dorrirel.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
  }

  @Override public void unbind(T target) {
    target.myListView = null;
  }
}
