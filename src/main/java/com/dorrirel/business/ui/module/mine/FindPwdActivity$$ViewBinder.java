/*
 * Binds the password-reset screen's views into the fields of a FindPwdActivity with ButterKnife,
 * and sends clicks on the visibility icon, the code button and the next button to its onClickTab;
 * unbind clears those fields again.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class FindPwdActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.mine.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout without one of these ids makes bind
    // fail instead of leaving a null field; the quoted text names the field or method in that
    // failure message.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'et_auth_code'");
    target.et_auth_code = finder.castView(view, R.id.et_auth_code, "field 'et_auth_code'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.iv_pwd_isshow, "field 'iv_pwd_isshow' and method 'onClickTab'");
    target.iv_pwd_isshow = finder.castView(view, R.id.iv_pwd_isshow, "field 'iv_pwd_isshow'");
    // The view just looked up is both a field and a click source, so its listener has to be set
    // here, before view is reassigned to the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'onClickTab'");
    target.tv_get_auth_code = finder.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.welcome_tv, "field 'welcomeTv'");
    target.welcomeTv = finder.castView(view, R.id.welcome_tv, "field 'welcomeTv'");
    // tv_next is looked up only for its listener and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClickTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
  }

  /**
   * Nulls each bound field so the activity keeps no view references after unbinding; the click
   * listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.et_pwd = null;
    target.et_auth_code = null;
    target.et_mobile = null;
    target.iv_pwd_isshow = null;
    target.tv_get_auth_code = null;
    target.welcomeTv = null;
  }
}
