/*
 * Connects the payment-details screen's eleven views to its fields and sends clicks on the renew
 * and apply-invoice text views to one handler. bind looks up each id as a required view, casts it
 * and assigns it. The two clickable views also get a debouncing listener that forwards the clicked
 * view to target.onClickTab, which tells them apart by id. unbind clears all eleven fields but
 * leaves the click listeners set on the views.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class PaymentDetailsActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.pay.PaymentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. The quoted text names the field in the error raised
    // when an id is missing or has the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = (View) finder.findRequiredView(source, R.id.ll_payment_type, "field 'll_payment_type'");
    target.ll_payment_type = (LinearLayout) finder.castView(view, R.id.ll_payment_type, "field 'll_payment_type'");
    view = (View) finder.findRequiredView(source, R.id.iv_pay_type, "field 'iv_pay_type'");
    target.iv_pay_type = (ImageView) finder.castView(view, R.id.iv_pay_type, "field 'iv_pay_type'");
    view = (View) finder.findRequiredView(source, R.id.tv_payment_type, "field 'tv_payment_type'");
    target.tv_payment_type = (TextView) finder.castView(view, R.id.tv_payment_type, "field 'tv_payment_type'");
    // The message names both the field and onClickTab, since a missing view breaks both the field
    // and the click binding.
    view = (View) finder.findRequiredView(source, R.id.tv_apply_invoice, "field 'tv_apply_invoice' and method 'onClickTab'");
    target.tv_apply_invoice = (TextView) finder.castView(view, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a quick double tap produces one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Passes the raw clicked view. onClickTab switches on its id to decide between renewal
          // and invoice.
          target.onClickTab(p0);
        }
      });
    // The renew view shares the same handler and is told apart only by its id.
    view = (View) finder.findRequiredView(source, R.id.tv_renew_fees, "field 'tv_renew_fees' and method 'onClickTab'");
    target.tv_renew_fees = (TextView) finder.castView(view, R.id.tv_renew_fees, "field 'tv_renew_fees'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickTab(p0);
        }
      });
    // These two fields and ll_invoice_info carry the invoice details and have no click handling.
    view = (View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = (TextView) finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_taxpayer_num, "field 'tv_taxpayer_num'");
    target.tv_taxpayer_num = (TextView) finder.castView(view, R.id.tv_taxpayer_num, "field 'tv_taxpayer_num'");
    view = (View) finder.findRequiredView(source, R.id.ll_invoice_info, "field 'll_invoice_info'");
    target.ll_invoice_info = (LinearLayout) finder.castView(view, R.id.ll_invoice_info, "field 'll_invoice_info'");
  }

  @Override
  public void unbind(T target) {
    // Clears all eleven fields set in bind. Any field read after this is null.
    target.headerView = null;
    target.tv_name = null;
    target.tv_create_time = null;
    target.ll_payment_type = null;
    target.iv_pay_type = null;
    target.tv_payment_type = null;
    target.tv_apply_invoice = null;
    target.tv_renew_fees = null;
    target.tv_company_name = null;
    target.tv_taxpayer_num = null;
    target.ll_invoice_info = null;
  }
}
