/*
 * Connects the order list fragment's fields to views found by id in its layout. It also sends
 * clicks on the start date, end date and status labels to the fragment's Click method. bind must
 * run once the layout exists, because every lookup is required and a missing id makes it throw.
 * unbind clears the same six fields, so the fragment no longer holds these views.
 */
package com.dorrirel.business.ui.module.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderListFragment$$ViewBinder<T extends com.dorrirel.business.ui.module.order.fragment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up once, and that one reference both fills the field and, for the three
   * labels, gets the click listener. The quoted text names the field and method for the error
   * raised when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contract_list_view, "field 'contractListView'");
    target.contractListView = finder.castView(view, R.id.contract_list_view, "field 'contractListView'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'Click'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    // The debouncing listener ignores a click that follows too closely on one still being handled,
    // so a quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_time_tv, "field 'stopTimeTv' and method 'Click'");
    target.stopTimeTv = finder.castView(view, R.id.stop_time_tv, "field 'stopTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'Click'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status_rel, "field 'statusRel'");
    target.statusRel = finder.castView(view, R.id.status_rel, "field 'statusRel'");
    view = finder.findRequiredView(source, R.id.order_list_empty_ll, "field 'orderListEmptyLl'");
    target.orderListEmptyLl = finder.castView(view, R.id.order_list_empty_ll, "field 'orderListEmptyLl'");
  }

  /**
   * Nulls every field that bind set but leaves the click listeners on the views, so after this
   * call the fragment's view fields read null.
   */
  @Override public void unbind(T target) {
    target.contractListView = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.statusTv = null;
    target.statusRel = null;
    target.orderListEmptyLl = null;
  }
}
