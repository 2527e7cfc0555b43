/*
 * Binds the views and click handlers of NewCompanyInfoActivity to the fields and click method that
 * the activity declares, and clears those fields again. bind looks up each view by id in the
 * source and stores it in the target's field, casting it to the field's type where needed. Six
 * clickable views share one handler: each forwards to target.click with the clicked view, so the
 * activity tells them apart by id. unbind reverses only the field assignments.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class NewCompanyInfoActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.company.NewCompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each field assignment must directly
    // follow its own findRequiredView call.
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, using the quoted
    // description in the message, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The description names both a field and the click method because this one view fills a field
    // and also receives a listener.
    view = finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    // Butter Knife's debouncing listener ignores repeat clicks that arrive before the first one
    // has been handled, then calls doClick, which passes the view to the activity's single click
    // method.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    view = finder.findRequiredView(source, R.id.vw_identification_five, "field 'vw_identification_five'");
    // No cast is needed here because the target field is declared as a plain View.
    target.vw_identification_five = view;
    view = finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    view = finder.findRequiredView(source, R.id.vw_identification_three, "field 'vw_identification_three'");
    target.vw_identification_three = view;
    view = finder.findRequiredView(source, R.id.ll_waybill_received, "field 'll_waybill_received' and method 'click'");
    target.ll_waybill_received = finder.castView(view, R.id.ll_waybill_received, "field 'll_waybill_received'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_waybill_received, "field 'tv_waybill_received'");
    target.tv_waybill_received = finder.castView(view, R.id.tv_waybill_received, "field 'tv_waybill_received'");
    view = finder.findRequiredView(source, R.id.vw_waybill_received, "field 'vw_waybill_received'");
    target.vw_waybill_received = view;
    view = finder.findRequiredView(source, R.id.ll_shared, "field 'll_shared' and method 'click'");
    target.ll_shared = finder.castView(view, R.id.ll_shared, "field 'll_shared'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shared, "field 'tv_shared'");
    target.tv_shared = finder.castView(view, R.id.tv_shared, "field 'tv_shared'");
    view = finder.findRequiredView(source, R.id.vw_shared, "field 'vw_shared'");
    target.vw_shared = view;
    // The back and share views get only a listener and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.ll_left_back, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_head = null;
    target.viewPager = null;
    target.ll_identification_five = null;
    target.tv_identification_five = null;
    target.vw_identification_five = null;
    target.ll_identification_three = null;
    target.tv_identification_three = null;
    target.vw_identification_three = null;
    target.ll_waybill_received = null;
    target.tv_waybill_received = null;
    target.vw_waybill_received = null;
    target.ll_shared = null;
    target.tv_shared = null;
    target.vw_shared = null;
  }
}
