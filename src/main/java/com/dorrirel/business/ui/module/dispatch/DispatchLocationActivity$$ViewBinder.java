/*
 * Binds DispatchLocationActivity's header and map fields. bind looks up each required view by id
 * in the source and casts it into the target field, and findRequiredView names the field when the
 * view is missing. unbind sets both fields back to null.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class DispatchLocationActivity$$ViewBinder<T extends DispatchLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.mapview = null;
  }
}
