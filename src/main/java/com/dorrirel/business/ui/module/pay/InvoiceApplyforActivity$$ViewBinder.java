/*
 * Binds InvoiceApplyforActivity's nine view fields from its layout and routes taps on the address
 * row and the complete button to target.click; unbind nulls every field.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class InvoiceApplyforActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.pay.InvoiceApplyforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails binding if the id is absent from source. The text names the
    // field in that error, and for the two clickable views it also names the click method.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.rl_go_select_addr, "field 'rl_go_select_addr' and method 'click'");
    target.rl_go_select_addr = finder.castView(view, R.id.rl_go_select_addr, "field 'rl_go_select_addr'");
    // DebouncingOnClickListener passes one tap to target.click and drops further taps until it
    // re-enables itself, so a quick double tap does not open the address picker twice. The tapped
    // view is passed on so click can tell the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_show_addr, "field 'll_show_addr'");
    target.ll_show_addr = finder.castView(view, R.id.ll_show_addr, "field 'll_show_addr'");
    view = finder.findRequiredView(source, R.id.tv_addr_details, "field 'tv_addr_details'");
    target.tv_addr_details = finder.castView(view, R.id.tv_addr_details, "field 'tv_addr_details'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = finder.castView(view, R.id.tv_mobile, "field 'tv_mobile'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'click'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    // Same listener for tv_complete, so a repeated tap does not submit the invoice twice; both
    // clickable views share the one click handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'et_company_name'");
    target.et_company_name = finder.castView(view, R.id.et_company_name, "field 'et_company_name'");
    view = finder.findRequiredView(source, R.id.et_taxpayer_num, "field 'et_taxpayer_num'");
    target.et_taxpayer_num = finder.castView(view, R.id.et_taxpayer_num, "field 'et_taxpayer_num'");
  }

  /**
   * Clears the references so the activity no longer holds its views after they are discarded.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.rl_go_select_addr = null;
    target.ll_show_addr = null;
    target.tv_addr_details = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_complete = null;
    target.et_company_name = null;
    target.et_taxpayer_num = null;
  }
}
