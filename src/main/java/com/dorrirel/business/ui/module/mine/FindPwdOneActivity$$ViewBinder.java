/*
 * Binds the first reset step's header, mobile field, code field and code button into
 * FindPwdOneActivity with ButterKnife, and sends clicks on the code button and the next button to
 * its onClickTab; unbind clears those four fields.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class FindPwdOneActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.mine.FindPwdOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes bind fail when an id is missing from the layout; the quoted text
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'et_auth_code'");
    target.et_auth_code = finder.castView(view, R.id.et_auth_code, "field 'et_auth_code'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'onClickTab'");
    target.tv_get_auth_code = finder.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'");
    // Clicks on the code button pass through DebouncingOnClickListener before onClickTab sees
    // them.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTab(p0);
        }
      });
    // tv_next only gets a listener and no field, which is why unbind leaves it out.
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

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.et_auth_code = null;
    target.et_mobile = null;
    target.tv_get_auth_code = null;
  }
}
