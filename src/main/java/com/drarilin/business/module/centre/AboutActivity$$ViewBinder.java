/*
 * Binds AboutActivity's header and phone row views to its fields and routes clicks on the row to
 * its click method; unbind clears both fields again. Lookups run in the order shown, and an id
 * missing from the layout fails with an exception that names the field.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.rl_about_tel, "field 'rl_about_tel' and method 'click'");
    target.rl_about_tel = finder.castView(view, R.id.rl_about_tel, "field 'rl_about_tel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.rl_about_tel = null;
  }
}
