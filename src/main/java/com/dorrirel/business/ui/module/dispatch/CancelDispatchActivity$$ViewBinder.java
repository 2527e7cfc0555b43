/*
 * ButterKnife binder for CancelDispatchActivity. bind looks up content_edt and headerView and
 * casts them into the activity's fields, then wires sure_btn to the activity's sure method. unbind
 * clears the two field references but does not remove the click listener.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class CancelDispatchActivity$$ViewBinder<T extends CancelDispatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout has no view
    // with this id. That is why setContentView must run before bind.
    view = finder.findRequiredView(source, R.id.content_edt, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content_edt, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.sure_btn, "method 'sure'");
    // The debouncing listener filters rapid repeated taps, so one burst of taps on the button
    // leads to a single call to sure.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the sure_btn listener stays on the view and still refers to the
   * target.
   */
  @Override public void unbind(T target) {
    target.contentEdt = null;
    target.headerView = null;
  }
}
