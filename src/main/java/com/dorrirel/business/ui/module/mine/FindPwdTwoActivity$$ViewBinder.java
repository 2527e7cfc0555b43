/*
 * Looks up the password-reset screen's views in the given source, assigns them to the
 * FindPwdTwoActivity fields, and sends debounced taps on the confirm button to the activity's
 * onClickTab; unbind nulls those four fields again.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class FindPwdTwoActivity$$ViewBinder<T extends FindPwdTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails here at bind time
    // instead of leaving a null field for later code to trip over.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm'");
    target.et_pwd_confirm = finder.castView(view, R.id.et_pwd_confirm, "field 'et_pwd_confirm'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickTab'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a fast double tap
    // on confirm reaches onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener set on the confirm view stays on that view.
    target.headerView = null;
    target.et_pwd = null;
    target.et_pwd_confirm = null;
    target.tv_confirm = null;
  }
}
