/*
 * Wires EditPwdActivity's views. bind looks up the header, the confirm button and the three
 * password fields by id and stores them on target. Only the confirm button gets a debounced
 * listener, which calls target.onClickTab. unbind nulls all five fields.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class EditPwdActivity$$ViewBinder<T extends EditPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // Confirm is the only clickable view here; the debounce keeps a fast double tap from sending
    // two password-change requests.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickTab'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // The three password inputs are plain field bindings read on confirm; they get no listeners.
    view = (View) finder.findRequiredView(source, R.id.et_old_pwd, "field 'et_old_pwd'");
    target.et_old_pwd = finder.castView(view, R.id.et_old_pwd, "field 'et_old_pwd'");
    view = (View) finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.et_new_pwd = finder.castView(view, R.id.et_new_pwd, "field 'et_new_pwd'");
    view = (View) finder.findRequiredView(source, R.id.et_new_pwd1, "field 'et_new_pwd1'");
    target.et_new_pwd1 = finder.castView(view, R.id.et_new_pwd1, "field 'et_new_pwd1'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_confirm = null;
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_new_pwd1 = null;
  }
}
