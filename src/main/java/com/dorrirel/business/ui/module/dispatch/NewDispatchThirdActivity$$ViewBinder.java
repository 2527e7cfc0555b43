/*
 * Connects the activity's annotated fields and click methods to the views of its layout. bind
 * looks up each id through the Finder, casts the view to the field's type and stores it on the
 * target. It then attaches click listeners that call back into the activity. unbind clears the
 * same fourteen fields, so it must follow a bind on the same target.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * Typed to T so that one binder serves NewDispatchThirdActivity and any subclass of it, with
 * direct access to the package-visible fields.
 */
public class NewDispatchThirdActivity$$ViewBinder<T extends NewDispatchThirdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's layout is set: every lookup here is required, so a missing id
   * fails the whole bind instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent; it names both
    // the field and the click method tied to this view.
    view = (View) finder.findRequiredView(source, R.id.dispatch_price_edt, "field 'dispatchPriceEdt' and method 'input'");
    // castView fails if the view is not a TextView, so the layout type and field type must stay in
    // step.
    target.dispatchPriceEdt = (TextView) finder.castView(view, R.id.dispatch_price_edt, "field 'dispatchPriceEdt'");
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap opens only one price dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.input();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.logistics_num_edt, "field 'logisticsNumEdt'");
    target.logisticsNumEdt = (EditText) finder.castView(view, R.id.logistics_num_edt, "field 'logisticsNumEdt'");
    view = (View) finder.findRequiredView(source, R.id.change_logistics_edt, "field 'changeLogisticsEdt'");
    target.changeLogisticsEdt = (EditText) finder.castView(view, R.id.change_logistics_edt, "field 'changeLogisticsEdt'");
    view = (View) finder.findRequiredView(source, R.id.driver_name_edt, "field 'driverNameEdt'");
    target.driverNameEdt = (EditText) finder.castView(view, R.id.driver_name_edt, "field 'driverNameEdt'");
    view = (View) finder.findRequiredView(source, R.id.driver_mobile_edt, "field 'driverMoblileEdt'");
    target.driverMoblileEdt = (EditText) finder.castView(view, R.id.driver_mobile_edt, "field 'driverMoblileEdt'");
    view = (View) finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = (EditText) finder.castView(view, R.id.car_num, "field 'carNum'");
    view = (View) finder.findRequiredView(source, R.id.change_ll, "field 'changeLl'");
    target.changeLl = (LinearLayout) finder.castView(view, R.id.change_ll, "field 'changeLl'");
    view = (View) finder.findRequiredView(source, R.id.myserlf_ll, "field 'myserlfLl'");
    target.myserlfLl = (LinearLayout) finder.castView(view, R.id.myserlf_ll, "field 'myserlfLl'");
    view = (View) finder.findRequiredView(source, R.id.make_content_edt, "field 'makeContentEdt'");
    target.makeContentEdt = (EditText) finder.castView(view, R.id.make_content_edt, "field 'makeContentEdt'");
    view = (View) finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = (TextView) finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = (View) finder.findRequiredView(source, R.id.change_tv, "field 'changeTv'");
    target.changeTv = (TextView) finder.castView(view, R.id.change_tv, "field 'changeTv'");
    view = (View) finder.findRequiredView(source, R.id.change_tv2, "field 'changeTv2'");
    target.changeTv2 = (TextView) finder.castView(view, R.id.change_tv2, "field 'changeTv2'");
    view = (View) finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'");
    target.sendTv = (TextView) finder.castView(view, R.id.send_tv, "field 'sendTv'");
    // These container views get only a click listener and no field, which is why unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.storage_rel, "method 'changeStorage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStorage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.storage_rel2, "method 'changeStorage2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStorage2();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.send_rel, "method 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The confirm view starts the validation and upload in the activity's patchDetail.
    view = (View) finder.findRequiredView(source, R.id.dispatch_detail_sure_tv, "method 'patchDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.patchDetail();
      }
    });
  }

  /**
   * Only the fourteen stored fields are nulled; the five click listeners stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.dispatchPriceEdt = null;
    target.logisticsNumEdt = null;
    target.changeLogisticsEdt = null;
    target.driverNameEdt = null;
    target.driverMoblileEdt = null;
    target.carNum = null;
    target.changeLl = null;
    target.myserlfLl = null;
    target.makeContentEdt = null;
    target.numTv = null;
    target.headerView = null;
    target.changeTv = null;
    target.changeTv2 = null;
    target.sendTv = null;
  }
}
