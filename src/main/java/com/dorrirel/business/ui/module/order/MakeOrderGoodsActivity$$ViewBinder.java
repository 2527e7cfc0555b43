/*
 * Binds the header, list and company-name views of MakeOrderGoodsActivity from its layout, and
 * sends taps on the confirm button through a debouncing listener to the activity's onClick; unbind
 * then clears the three stored view fields.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class MakeOrderGoodsActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.order.MakeOrderGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    // The confirm view is looked up only to attach its listener and is never stored on the target,
    // so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.listView = null;
    target.nameTv = null;
  }
}
