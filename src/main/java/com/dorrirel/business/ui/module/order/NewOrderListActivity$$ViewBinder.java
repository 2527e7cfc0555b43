/*
 * Connects NewOrderListActivity's ten view fields to the views in the inflated layout, and routes
 * clicks on four of them to the activity's widgetOnClick. bind can only run once the layout is
 * set, because every lookup is required and fails when its id is absent. unbind clears the same
 * ten fields so the activity no longer holds the views.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class NewOrderListActivity$$ViewBinder<T extends NewOrderListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in its message, when the id is not in the
    // layout. A renamed or removed view therefore fails at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.hx_id_header_left_layout, "field 'hxIdHeaderLeftLayout' and method 'widgetOnClick'");
    target.hxIdHeaderLeftLayout = finder.castView(view, R.id.hx_id_header_left_layout, "field 'hxIdHeaderLeftLayout'");
    // The debouncing listener filters rapid repeated taps, so a burst of clicks on the header's
    // left area reaches widgetOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hx_id_header_title, "field 'hdIdHeaderTitle'");
    target.hdIdHeaderTitle = finder.castView(view, R.id.hx_id_header_title, "field 'hdIdHeaderTitle'");
    view = finder.findRequiredView(source, R.id.title_msg_tx_tv, "field 'titleMsgTxTv' and method 'widgetOnClick'");
    target.titleMsgTxTv = finder.castView(view, R.id.title_msg_tx_tv, "field 'titleMsgTxTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hx_id_header_rel_layout, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.hx_id_header_rel_layout, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.type_ll, "field 'typeLl'");
    target.typeLl = finder.castView(view, R.id.type_ll, "field 'typeLl'");
    view = finder.findRequiredView(source, R.id.goods_order_tv, "field 'goodsOrderTv' and method 'widgetOnClick'");
    target.goodsOrderTv = finder.castView(view, R.id.goods_order_tv, "field 'goodsOrderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_order_line_v, "field 'goodsOrderLineV'");
    // The divider field is declared as a plain View, so the found view is assigned without
    // castView.
    target.goodsOrderLineV = view;
    view = finder.findRequiredView(source, R.id.service_order_tv, "field 'servicesOrderTv' and method 'widgetOnClick'");
    target.servicesOrderTv = finder.castView(view, R.id.service_order_tv, "field 'servicesOrderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_order_line_v, "field 'serviceOrderLineV'");
    target.serviceOrderLineV = view;
    view = finder.findRequiredView(source, R.id.contain_layout, "field 'containLayout'");
    target.containLayout = finder.castView(view, R.id.contain_layout, "field 'containLayout'");
  }

  /**
   * Nulls every field set in bind, including the four click targets; the listeners set on those
   * views are not removed here.
   */
  @Override public void unbind(T target) {
    target.hxIdHeaderLeftLayout = null;
    target.hdIdHeaderTitle = null;
    target.titleMsgTxTv = null;
    target.headerView = null;
    target.typeLl = null;
    target.goodsOrderTv = null;
    target.goodsOrderLineV = null;
    target.servicesOrderTv = null;
    target.serviceOrderLineV = null;
    target.containLayout = null;
  }
}
