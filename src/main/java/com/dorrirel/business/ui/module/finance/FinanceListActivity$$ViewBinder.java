/*
 * Wires the views of FinanceListActivity from its layout into the activity's fields, and hooks
 * seven of those views to the activity's single click handler. bind looks up each id in source,
 * casts the view to the field's declared type and stores it on target. For clickable views it also
 * attaches a debouncing listener that forwards to target.click. unbind sets all 25 fields back to
 * null. No other state is kept between the two calls.
 */
package com.dorrirel.business.ui.module.finance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Generic over T so the same binder serves FinanceListActivity and any subclass of it.
 * ButterKnife.bind(this) finds this class by the activity's class name plus the $$ViewBinder
 * suffix and calls bind.
 */
public class FinanceListActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.finance.FinanceListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView throws an IllegalStateException whose message
   * includes the quoted description when the id is absent. So a layout missing any of these ids
   * fails at bind time instead of leaving a null field. source is the object searched, here the
   * activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'refresh_lv'");
    // castView casts to the field's declared type, PullToRefreshListView here. A view of another
    // type fails with the same descriptive message instead of a bare ClassCastException later.
    target.refresh_lv = finder.castView(view, R.id.refresh_lv, "field 'refresh_lv'");
    view = finder.findRequiredView(source, R.id.refresh_lv_service, "field 'refresh_lv_service'");
    target.refresh_lv_service = finder.castView(view, R.id.refresh_lv_service, "field 'refresh_lv_service'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.rl_head, "field 'rl_head'");
    // The description names both a field and a method because this view also gets a listener. The
    // same local view is stored in the field and then given the listener.
    view = finder.findRequiredView(source, R.id.hx_id_header_left, "field 'hx_id_header_left' and method 'click'");
    target.hx_id_header_left = finder.castView(view, R.id.hx_id_header_left, "field 'hx_id_header_left'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a quick double tap reaches click only once. All seven listeners call the one
    // click(View) method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_finance, "field 'tv_create_finance' and method 'click'");
    target.tv_create_finance = finder.castView(view, R.id.tv_create_finance, "field 'tv_create_finance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.iv_end_time, "field 'iv_end_time'");
    target.iv_end_time = finder.castView(view, R.id.iv_end_time, "field 'iv_end_time'");
    view = finder.findRequiredView(source, R.id.iv_start_time, "field 'iv_start_time'");
    target.iv_start_time = finder.castView(view, R.id.iv_start_time, "field 'iv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_total_bill, "field 'tv_total_bill'");
    target.tv_total_bill = finder.castView(view, R.id.tv_total_bill, "field 'tv_total_bill'");
    view = finder.findRequiredView(source, R.id.tv_pay_bill, "field 'tv_pay_bill'");
    target.tv_pay_bill = finder.castView(view, R.id.tv_pay_bill, "field 'tv_pay_bill'");
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'll_end_time' and method 'click'");
    target.ll_end_time = finder.castView(view, R.id.ll_end_time, "field 'll_end_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_time, "field 'll_start_time' and method 'click'");
    target.ll_start_time = finder.castView(view, R.id.ll_start_time, "field 'll_start_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tv_service_type'");
    target.tv_service_type = finder.castView(view, R.id.tv_service_type, "field 'tv_service_type'");
    view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'tv_goods_type'");
    target.tv_goods_type = finder.castView(view, R.id.tv_goods_type, "field 'tv_goods_type'");
    view = finder.findRequiredView(source, R.id.tv_identity_should_type, "field 'tv_identity_should_type'");
    target.tv_identity_should_type = finder.castView(view, R.id.tv_identity_should_type, "field 'tv_identity_should_type'");
    view = finder.findRequiredView(source, R.id.tv_identity_paid_type, "field 'tv_identity_paid_type'");
    target.tv_identity_paid_type = finder.castView(view, R.id.tv_identity_paid_type, "field 'tv_identity_paid_type'");
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tv_header_title'");
    target.tv_header_title = finder.castView(view, R.id.tv_header_title, "field 'tv_header_title'");
    view = finder.findRequiredView(source, R.id.ll_goods_type, "field 'll_goods_type' and method 'click'");
    target.ll_goods_type = finder.castView(view, R.id.ll_goods_type, "field 'll_goods_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_type, "field 'll_service_type' and method 'click'");
    target.ll_service_type = finder.castView(view, R.id.ll_service_type, "field 'll_service_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The clicked view is passed through unchanged; click uses it as the anchor for the status
    // drop-down.
    view = finder.findRequiredView(source, R.id.change_ll, "field 'change_ll' and method 'click'");
    target.change_ll = finder.castView(view, R.id.change_ll, "field 'change_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.iv_service_type, "field 'iv_service_type'");
    target.iv_service_type = finder.castView(view, R.id.iv_service_type, "field 'iv_service_type'");
    view = finder.findRequiredView(source, R.id.iv_goods_type, "field 'iv_goods_type'");
    target.iv_goods_type = finder.castView(view, R.id.iv_goods_type, "field 'iv_goods_type'");
    // Each find/cast pair is independent, so the order of these bindings carries no meaning.
    view = finder.findRequiredView(source, R.id.ll_show_no_content, "field 'll_show_no_content'");
    target.ll_show_no_content = finder.castView(view, R.id.ll_show_no_content, "field 'll_show_no_content'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.refresh_lv = null;
    target.refresh_lv_service = null;
    target.rl_head = null;
    target.hx_id_header_left = null;
    target.tv_create_finance = null;
    target.tv_end_time = null;
    target.tv_start_time = null;
    target.iv_end_time = null;
    target.iv_start_time = null;
    target.tv_total_bill = null;
    target.tv_pay_bill = null;
    target.ll_end_time = null;
    target.ll_start_time = null;
    target.tv_service_type = null;
    target.tv_goods_type = null;
    target.tv_identity_should_type = null;
    target.tv_identity_paid_type = null;
    target.tv_header_title = null;
    target.ll_goods_type = null;
    target.ll_service_type = null;
    target.change_ll = null;
    target.tv_status = null;
    target.iv_service_type = null;
    target.iv_goods_type = null;
    target.ll_show_no_content = null;
  }
}
