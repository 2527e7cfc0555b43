/*
 * Connects the view fields of DriverTruckLoadingActivity to its inflated layout, and releases them
 * again. bind looks up each view by its resource id in source, casts it to the declared type of
 * its field and stores it on target. It then attaches a click listener to the confirm view that
 * calls target.click. unbind sets the same seventeen fields back to null so the activity drops its
 * view references. It leaves the confirm listener in place.
 */
package com.dorrirel.business.ui.module.driver;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class DriverTruckLoadingActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.driver.DriverTruckLoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on target right after it
    // is cast.
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView converts the found view to the type of the target field. If the layout element has
    // a different widget type, it fails with the same field description.
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.horizontalListView_video, "field 'horizontalListView_video'");
    target.horizontalListView_video = finder.castView(view, R.id.horizontalListView_video, "field 'horizontalListView_video'");
    view = finder.findRequiredView(source, R.id.tv_receive_contact_name, "field 'tv_receive_contact_name'");
    target.tv_receive_contact_name = finder.castView(view, R.id.tv_receive_contact_name, "field 'tv_receive_contact_name'");
    view = finder.findRequiredView(source, R.id.tv_receive_addr, "field 'tv_receive_addr'");
    target.tv_receive_addr = finder.castView(view, R.id.tv_receive_addr, "field 'tv_receive_addr'");
    view = finder.findRequiredView(source, R.id.tv_expect_arrive_time, "field 'tv_expect_arrive_time'");
    target.tv_expect_arrive_time = finder.castView(view, R.id.tv_expect_arrive_time, "field 'tv_expect_arrive_time'");
    view = finder.findRequiredView(source, R.id.tv_almacen_info, "field 'tv_almacen_info'");
    target.tv_almacen_info = finder.castView(view, R.id.tv_almacen_info, "field 'tv_almacen_info'");
    view = finder.findRequiredView(source, R.id.tv_sendgoods_way, "field 'tv_sendgoods_way'");
    target.tv_sendgoods_way = finder.castView(view, R.id.tv_sendgoods_way, "field 'tv_sendgoods_way'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'");
    target.tv_driver_name = finder.castView(view, R.id.tv_driver_name, "field 'tv_driver_name'");
    view = finder.findRequiredView(source, R.id.tv_driver_tel, "field 'tv_driver_tel'");
    target.tv_driver_tel = finder.castView(view, R.id.tv_driver_tel, "field 'tv_driver_tel'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.castView(view, R.id.tv_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.tv_commentarios, "field 'tv_commentarios'");
    target.tv_commentarios = finder.castView(view, R.id.tv_commentarios, "field 'tv_commentarios'");
    view = finder.findRequiredView(source, R.id.tv_send_contact_name, "field 'tv_send_contact_name'");
    target.tv_send_contact_name = finder.castView(view, R.id.tv_send_contact_name, "field 'tv_send_contact_name'");
    view = finder.findRequiredView(source, R.id.tv_send_addr, "field 'tv_send_addr'");
    target.tv_send_addr = finder.castView(view, R.id.tv_send_addr, "field 'tv_send_addr'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.tv_waybill_num, "field 'tv_waybill_num'");
    target.tv_waybill_num = finder.castView(view, R.id.tv_waybill_num, "field 'tv_waybill_num'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    // The confirm view is looked up only to receive a listener and is never stored in a field.
    // That is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    // DebouncingOnClickListener drops repeated taps that arrive before its reset runs, so a quick
    // double tap triggers click once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on so that click can switch on its id.
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls fields in the same order bind assigned them. Any field added to bind needs a matching
    // line here.
    target.headerView = null;
    target.horizontalListView_video = null;
    target.tv_receive_contact_name = null;
    target.tv_receive_addr = null;
    target.tv_expect_arrive_time = null;
    target.tv_almacen_info = null;
    target.tv_sendgoods_way = null;
    target.tv_driver_name = null;
    target.tv_driver_tel = null;
    target.tv_car_num = null;
    target.tv_commentarios = null;
    target.tv_send_contact_name = null;
    target.tv_send_addr = null;
    target.iv_logo = null;
    target.tv_company_name = null;
    target.tv_waybill_num = null;
    target.tv_status = null;
  }
}
