/*
 * Fills the three bound view fields of a FactoryAliPayActivity from its layout in bind and clears
 * them in unbind; the activity calls ButterKnife.bind(this) right after setContentView, so the
 * views already exist when this runs.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class FactoryAliPayActivity$$ViewBinder<T extends FactoryAliPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message when the id is absent, and
    // castView checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.ll_pay_successed, "field 'll_pay_successed'");
    target.ll_pay_successed = finder.castView(view, R.id.ll_pay_successed, "field 'll_pay_successed'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");
    target.tv_apply_invoice = finder.castView(view, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");
  }

  @Override
  public void unbind(T target) {
    target.ll_pay_successed = null;
    target.headerView = null;
    target.tv_apply_invoice = null;
  }
}
