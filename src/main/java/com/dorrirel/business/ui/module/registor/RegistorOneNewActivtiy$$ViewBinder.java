/*
 * Binds the views of the first registration screen into RegistorOneNewActivtiy's fields and wires
 * two buttons to its click method. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target. tv_get_auth_code and tv_next each get a debouncing
 * listener that forwards the tapped view to target.click. unbind nulls the same five fields so the
 * activity stops holding the views.
 */
package com.dorrirel.business.ui.module.registor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class RegistorOneNewActivtiy$$ViewBinder<T extends com.dorrirel.business.ui.module.registor.RegistorOneNewActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so dropping any of these ids from the layout makes bind fail when the screen opens.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'click'");
    target.tv_get_auth_code = finder.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'");
    // A debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // sends only one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'et_auth_code'");
    target.et_auth_code = finder.castView(view, R.id.et_auth_code, "field 'et_auth_code'");
    // Both buttons share one click method, which tells them apart by the view's id.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind must clear exactly the fields that bind assigned.
    target.headerView = null;
    target.tv_get_auth_code = null;
    target.et_mobile = null;
    target.et_auth_code = null;
    target.tv_next = null;
  }
}
