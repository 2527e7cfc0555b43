/*
 * Binds DispenseWaybillActivity's header, complete button and the name and mobile fields by id,
 * and sends taps on the complete button to target.click. A missing id makes findRequiredView fail
 * at that view, leaving later fields unassigned. unbind nulls all four fields but leaves the
 * listener on the button.
 */
package com.drarilin.business.module.waybill;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class DispenseWaybillActivity$$ViewBinder<T extends DispenseWaybillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'click'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    // The debouncing listener ignores repeated taps that arrive before the previous one has been
    // handled, so one burst of taps yields one transfer request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_complete = null;
    target.et_name = null;
    target.et_mobile = null;
  }
}
