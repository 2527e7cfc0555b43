/*
 * Binds OrderListActivity's single headerView field to the view with id headerView, failing at
 * bind time if the layout lacks it, and clears the field again on unbind.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dorrirel.business.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
