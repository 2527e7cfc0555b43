/*
 * Binds TestActivity's headerView field: bind looks up the required view R.id.headerView and casts
 * it to HeaderView, failing with the field name if it is missing, and unbind sets the field back
 * to null.
 */
package com.dorrirel.business;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.ui.view.HeaderView;

public class TestActivity$$ViewBinder<T extends com.dorrirel.business.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
