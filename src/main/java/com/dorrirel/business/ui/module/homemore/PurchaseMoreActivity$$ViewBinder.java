/*
 * Links PurchaseMoreActivity's header, city and type filter labels, pull-to-refresh list and
 * empty-state layout to views in the activity's layout, and sets those fields to null on unbind.
 * Both filter labels also get a click listener that forwards to the activity's onClick, which
 * tells them apart by view id.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PurchaseMoreActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.homemore.PurchaseMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.purchase_more_city_tv, "field 'purchaseMoreCityTv' and method 'onClick'");
    target.purchaseMoreCityTv = finder.castView(view, R.id.purchase_more_city_tv, "field 'purchaseMoreCityTv'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been posted back to the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The description uses the field name purchaseMoreTypeTy exactly as declared; it only appears
    // in the error thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.purchase_more_type_tv, "field 'purchaseMoreTypeTy' and method 'onClick'");
    target.purchaseMoreTypeTy = finder.castView(view, R.id.purchase_more_type_tv, "field 'purchaseMoreTypeTy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.purchase_more_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.purchase_more_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.order_list_empty_ll, "field 'orderListEmptyLl'");
    target.orderListEmptyLl = finder.castView(view, R.id.order_list_empty_ll, "field 'orderListEmptyLl'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.purchaseMoreCityTv = null;
    target.purchaseMoreTypeTy = null;
    target.pullToRefreshListView = null;
    target.orderListEmptyLl = null;
  }
}
