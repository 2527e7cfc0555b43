/*
 * Connects FinanceDetailsActivity's view fields to the views of its layout and routes taps on six
 * of them to its click method. bind looks up each id in source, casts the view to the field's
 * declared type and stores it on the target, while unbind later sets those same fields back to
 * null. bind must run after the layout is in place, because every lookup is required, and click
 * tells the tapped views apart only by their ids.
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
import com.dorrirel.business.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * T is FinanceDetailsActivity or a subtype, and the fields written here have package access in the
 * activity, which is why this class sits in the same package.
 */
public class FinanceDetailsActivity$$ViewBinder<T extends FinanceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each listener below is attached right after its cast,
    // while view still holds that view.
    View view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.rl_head, "field 'rl_head'");
    // The description names both the field and the click method because this view feeds both; the
    // text only shows up in the error raised for a missing id.
    view = finder.findRequiredView(source, R.id.hx_id_header_left, "field 'hx_id_header_left' and method 'click'");
    target.hx_id_header_left = finder.castView(view, R.id.hx_id_header_left, "field 'hx_id_header_left'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
    // back or on a pay option reaches click once. doClick forwards the tapped view so click can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both list views are only bound here; the activity gives myListView_dispatch its adapter at
    // setup and myListView a new one on each details load.
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.myListView_dispatch, "field 'myListView_dispatch'");
    target.myListView_dispatch = finder.castView(view, R.id.myListView_dispatch, "field 'myListView_dispatch'");
    view = finder.findRequiredView(source, R.id.tv_paid_amount, "field 'tv_paid_amount'");
    target.tv_paid_amount = finder.castView(view, R.id.tv_paid_amount, "field 'tv_paid_amount'");
    view = finder.findRequiredView(source, R.id.tv_should_amount, "field 'tv_should_amount'");
    target.tv_should_amount = finder.castView(view, R.id.tv_should_amount, "field 'tv_should_amount'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_bill_num, "field 'tv_bill_num'");
    target.tv_bill_num = finder.castView(view, R.id.tv_bill_num, "field 'tv_bill_num'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    // tv_show_more, tv_realtime and tv_delay all share click, so their ids must stay distinct for
    // its switch to tell them apart.
    view = finder.findRequiredView(source, R.id.tv_show_more, "field 'tv_show_more' and method 'click'");
    target.tv_show_more = finder.castView(view, R.id.tv_show_more, "field 'tv_show_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_realtime, "field 'tv_realtime' and method 'click'");
    target.tv_realtime = finder.castView(view, R.id.tv_realtime, "field 'tv_realtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delay, "field 'tv_delay' and method 'click'");
    target.tv_delay = finder.castView(view, R.id.tv_delay, "field 'tv_delay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // castView requires the view with this id to be a PullToRefreshScrollView, or binding fails
    // here.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_identity_should_type, "field 'tv_identity_should_type'");
    target.tv_identity_should_type = finder.castView(view, R.id.tv_identity_should_type, "field 'tv_identity_should_type'");
    view = finder.findRequiredView(source, R.id.tv_identity_paid_type, "field 'tv_identity_paid_type'");
    target.tv_identity_paid_type = finder.castView(view, R.id.tv_identity_paid_type, "field 'tv_identity_paid_type'");
    view = finder.findRequiredView(source, R.id.tv_amount_should_type, "field 'tv_amount_should_type'");
    target.tv_amount_should_type = finder.castView(view, R.id.tv_amount_should_type, "field 'tv_amount_should_type'");
    view = finder.findRequiredView(source, R.id.tv_amount_paid_type, "field 'tv_amount_paid_type'");
    target.tv_amount_paid_type = finder.castView(view, R.id.tv_amount_paid_type, "field 'tv_amount_paid_type'");
    view = finder.findRequiredView(source, R.id.tv_dispatch_amount, "field 'tv_dispatch_amount'");
    target.tv_dispatch_amount = finder.castView(view, R.id.tv_dispatch_amount, "field 'tv_dispatch_amount'");
    view = finder.findRequiredView(source, R.id.tv_purchase_paid_amount, "field 'tv_purchase_paid_amount'");
    target.tv_purchase_paid_amount = finder.castView(view, R.id.tv_purchase_paid_amount, "field 'tv_purchase_paid_amount'");
    view = finder.findRequiredView(source, R.id.tv_right_txt, "field 'tv_right_txt'");
    target.tv_right_txt = finder.castView(view, R.id.tv_right_txt, "field 'tv_right_txt'");
    // ll_go_pay gets no listener; the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.ll_go_pay, "field 'll_go_pay'");
    target.ll_go_pay = finder.castView(view, R.id.ll_go_pay, "field 'll_go_pay'");
    view = finder.findRequiredView(source, R.id.tv_purchase_should_amount, "field 'tv_purchase_should_amount'");
    target.tv_purchase_should_amount = finder.castView(view, R.id.tv_purchase_should_amount, "field 'tv_purchase_should_amount'");
    // The header's right side opens either an order or a contract, and click chooses between them
    // from the loaded barid.
    view = finder.findRequiredView(source, R.id.hx_id_header_right, "field 'hx_id_header_right' and method 'click'");
    target.hx_id_header_right = finder.castView(view, R.id.hx_id_header_right, "field 'hx_id_header_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dispatch_record, "field 'll_dispatch_record'");
    target.ll_dispatch_record = finder.castView(view, R.id.ll_dispatch_record, "field 'll_dispatch_record'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact' and method 'click'");
    target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rl_head = null;
    target.hx_id_header_left = null;
    target.myListView = null;
    target.myListView_dispatch = null;
    target.tv_paid_amount = null;
    target.tv_should_amount = null;
    target.tv_pay_type = null;
    target.tv_bill_num = null;
    target.tv_create_time = null;
    target.tv_company_name = null;
    target.tv_show_more = null;
    target.tv_realtime = null;
    target.tv_delay = null;
    target.scrollView = null;
    target.tv_identity_should_type = null;
    target.tv_identity_paid_type = null;
    target.tv_amount_should_type = null;
    target.tv_amount_paid_type = null;
    target.tv_dispatch_amount = null;
    target.tv_purchase_paid_amount = null;
    target.tv_right_txt = null;
    target.ll_go_pay = null;
    target.tv_purchase_should_amount = null;
    target.hx_id_header_right = null;
    target.ll_dispatch_record = null;
    target.ll_contact = null;
  }
}
