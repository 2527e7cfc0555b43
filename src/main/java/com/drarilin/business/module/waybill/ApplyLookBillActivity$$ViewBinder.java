/*
 * Binds ApplyLookBillActivity's header and phone field by id and routes taps on the confirm button
 * to target.click through a debouncing listener. The button has no field of its own, so unbind
 * clears only the two fields that bind assigned.
 */
package com.drarilin.business.module.waybill;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class ApplyLookBillActivity$$ViewBinder<T extends ApplyLookBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    // The description names only the method, because this view is looked up just to attach its
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.etTel = null;
  }
}
