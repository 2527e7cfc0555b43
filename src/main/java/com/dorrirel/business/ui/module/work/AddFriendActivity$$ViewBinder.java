/*
 * Connects AddFriendActivity's annotated fields and click handler to its layout. bind finds each
 * view by id in source, casts it to the field's type and assigns it. It then hooks iv_confirm and
 * iv_cancle to target.click through debouncing listeners. unbind clears the five view fields.
 */
package com.dorrirel.business.ui.module.work;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field or method name when an id is missing from the
   * layout, so each id must exist in the bound view tree.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_remainSize, "field 'tv_remainSize'");
    target.tv_remainSize = finder.castView(view, R.id.tv_remainSize, "field 'tv_remainSize'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'iv_confirm' and method 'click'");
    target.iv_confirm = finder.castView(view, R.id.iv_confirm, "field 'iv_confirm'");
    // The debouncing wrapper drops rapid repeat taps, so one burst of taps sends one click to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_cancle has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_cancle, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The listeners stay attached to the views; only the target's references are released.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.et_content = null;
    target.tv_remainSize = null;
    target.tv_company_name = null;
    target.iv_confirm = null;
  }
}
