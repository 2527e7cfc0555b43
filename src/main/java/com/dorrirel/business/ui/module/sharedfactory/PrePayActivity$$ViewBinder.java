/*
 * Wires PrePayActivity's header and the two payment selection icons into its fields. Taps on the
 * WeChat row, the Alipay row and the pay button all go to the shared onClickTab handler, which
 * tells them apart by view id.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;

public class PrePayActivity$$ViewBinder<T extends PrePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.iv_wx_selected, "field 'iv_wx_selected'");
    target.iv_wx_selected = finder.castView(view, R.id.iv_wx_selected, "field 'iv_wx_selected'");
    view = finder.findRequiredView(source, R.id.iv_ali_selected, "field 'iv_ali_selected'");
    target.iv_ali_selected = finder.castView(view, R.id.iv_ali_selected, "field 'iv_ali_selected'");
    // The three clickable views get listeners but no fields, so a missing id fails here with the
    // quoted method description.
    view = finder.findRequiredView(source, R.id.rl_wx_pay, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_pay, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickTab(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the listeners on the rows and the pay button stay attached.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.iv_wx_selected = null;
    target.iv_ali_selected = null;
  }
}
