/*
 * Wires the views of AliPayActivity's layout into its three bound fields and clears them again;
 * bind must run after the layout is set, and unbind drops the references.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class AliPayActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.pay.AliPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id in source and cast to the field's type. A missing id
   * fails binding, and the quoted text names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_pay_successed, "field 'll_pay_successed'");
    target.ll_pay_successed = finder.castView(view, R.id.ll_pay_successed, "field 'll_pay_successed'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");
    target.tv_apply_invoice = finder.castView(view, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");
  }

  @Override public void unbind(T target) {
    target.ll_pay_successed = null;
    target.headerView = null;
    target.tv_apply_invoice = null;
  }
}
