/*
 * Binds ReceiverAddressActivity's header, swipe-menu list and add-address button, and sends clicks
 * on the button to onClickTab through a debouncing listener. Each lookup is required, so the
 * layout must contain all three ids before bind; unbind nulls the same three fields.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class ReceiverAddressActivity$$ViewBinder<T extends ReceiverAddressActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    target.swipeMenuListView = finder.castView(view, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address' and method 'onClickTab'");
    target.tv_add_address = finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
    // Debounced so rapid taps reach onClickTab once and do not open the add screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.swipeMenuListView = null;
    target.tv_add_address = null;
  }
}
