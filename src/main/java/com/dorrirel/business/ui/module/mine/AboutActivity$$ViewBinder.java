/*
 * Wires AboutActivity's views. bind looks up each required view by id in source, casts it into the
 * matching field on target, and gives the two contact rows a debounced listener that forwards to
 * target.click. unbind nulls the same four fields so the activity no longer holds those views.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when the id is absent, so every field set
   * here is non-null after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The message names both the field and the method because this row feeds both; it only appears
    // in the failure raised for a missing view.
    view = (View) finder.findRequiredView(source, R.id.rl_about_tel, "field 'rl_about_tel' and method 'click'");
    target.rl_about_tel = finder.castView(view, R.id.rl_about_tel, "field 'rl_about_tel'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_about_mobile, "field 'rl_about_mobile' and method 'click'");
    target.rl_about_mobile = finder.castView(view, R.id.rl_about_mobile, "field 'rl_about_mobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The version label only gets a field and no listener, since it is display-only.
    view = (View) finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
    target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
  }

  /**
   * Nulls the same four fields bind set, matching them one for one, so a field added to bind must
   * also be cleared here.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.rl_about_tel = null;
    target.rl_about_mobile = null;
    target.tv_version_name = null;
  }
}
