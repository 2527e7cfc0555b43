/*
 * ButterKnife binder for SelectDocumentsActivity: bind fetches the header, list and confirm views
 * by id, casts them into the target's fields and sends debounced confirm clicks to target.click;
 * unbind clears those three fields but leaves the listener on the button.
 */
package com.dorrirel.business.ui.module.finance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class SelectDocumentsActivity$$ViewBinder<T extends SelectDocumentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // Fails at bind time if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.listView = null;
    target.tv_confirm = null;
  }
}
