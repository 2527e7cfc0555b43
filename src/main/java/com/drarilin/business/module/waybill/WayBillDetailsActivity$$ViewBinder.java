/*
 * Connects WayBillDetailsActivity's view fields to the views of its layout and sends clicks on
 * four of those views to the activity's click method. bind resolves each id through the Finder
 * with findRequiredView, converts the result with castView to the field's declared type, and
 * writes it straight into the target's field, so those fields cannot be private. unbind writes
 * null back into the same fields. The four clickable views each get a DebouncingOnClickListener
 * that passes the tapped view to click, which tells them apart by id.
 */
package com.drarilin.business.module.waybill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * The type parameter lets the same binder serve WayBillDetailsActivity or a subclass of it. source
 * is whatever the Finder searches: the activity itself when the activity calls
 * ButterKnife.bind(this).
 */
public class WayBillDetailsActivity$$ViewBinder<T extends WayBillDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field declaration order. Each one uses findRequiredView, so a layout that lacks
   * any of these ids stops bind with an error quoting the description string. Fields that come
   * later in the method are then never assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view must be cast and stored, and its
    // listener attached, before the next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView checks the found view against the field's type. If the layout declares a different
    // widget class for this id, it fails with the quoted description.
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // This view is both a field and a click source, so the description names the method too. The
    // listener is set on view right after the cast, while view still refers to this id.
    view = finder.findRequiredView(source, R.id.tv_dispense_waybill, "field 'tv_dispense_waybill' and method 'click'");
    target.tv_dispense_waybill = finder.castView(view, R.id.tv_dispense_waybill, "field 'tv_dispense_waybill'");
    // The debouncing listener ignores a click that arrives while a click from any debounced
    // listener is still being dispatched. A quick double tap on this button therefore reaches
    // click only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it. click receives the tapped
          // view p0 and switches on its id, which lets all four listeners share the one method.
          target.click(p0 );
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_loading, "field 'recyclerView_loading'");
    target.recyclerView_loading = finder.castView(view, R.id.recyclerView_loading, "field 'recyclerView_loading'");
    // This is the second click source, bound the same way as tv_dispense_waybill. Its listener is
    // attached before view moves on to tv_truck_loading.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'click'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0 );
        }
      });
    // This is the third click source; its listener is attached before view is reassigned to
    // tv_scan_twodimensionacode.
    view = finder.findRequiredView(source, R.id.tv_truck_loading, "field 'tv_truck_loading' and method 'click'");
    target.tv_truck_loading = finder.castView(view, R.id.tv_truck_loading, "field 'tv_truck_loading'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0 );
        }
      });
    // This is the last click source. Every view bound after this one is a field only and gets no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_scan_twodimensionacode, "field 'tv_scan_twodimensionacode' and method 'click'");
    target.tv_scan_twodimensionacode = finder.castView(view, R.id.tv_scan_twodimensionacode, "field 'tv_scan_twodimensionacode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0 );
        }
      });
    // The remaining TextView, LinearLayout, ImageView, map and scroll fields follow the plain
    // find-then-cast pattern with no listener.
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tv_order_title'");
    target.tv_order_title = finder.castView(view, R.id.tv_order_title, "field 'tv_order_title'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_carrier_time, "field 'tv_carrier_time'");
    target.tv_carrier_time = finder.castView(view, R.id.tv_carrier_time, "field 'tv_carrier_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_receiver_tel, "field 'tv_receiver_tel'");
    target.tv_receiver_tel = finder.castView(view, R.id.tv_receiver_tel, "field 'tv_receiver_tel'");
    view = finder.findRequiredView(source, R.id.tv_carrier_tel, "field 'tv_carrier_tel'");
    target.tv_carrier_tel = finder.castView(view, R.id.tv_carrier_tel, "field 'tv_carrier_tel'");
    view = finder.findRequiredView(source, R.id.tv_shipments_tel, "field 'tv_shipments_tel'");
    target.tv_shipments_tel = finder.castView(view, R.id.tv_shipments_tel, "field 'tv_shipments_tel'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'll_status'");
    target.ll_status = finder.castView(view, R.id.ll_status, "field 'll_status'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.ll_loading_pic, "field 'll_loading_pic'");
    target.ll_loading_pic = finder.castView(view, R.id.ll_loading_pic, "field 'll_loading_pic'");
    view = finder.findRequiredView(source, R.id.ll_create_time, "field 'll_create_time'");
    target.ll_create_time = finder.castView(view, R.id.ll_create_time, "field 'll_create_time'");
    view = finder.findRequiredView(source, R.id.ll_carrier_time, "field 'll_carrier_time'");
    target.ll_carrier_time = finder.castView(view, R.id.ll_carrier_time, "field 'll_carrier_time'");
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'll_end_time'");
    target.ll_end_time = finder.castView(view, R.id.ll_end_time, "field 'll_end_time'");
    view = finder.findRequiredView(source, R.id.ll_carrier_person_mobile, "field 'll_carrier_person_mobile'");
    target.ll_carrier_person_mobile = finder.castView(view, R.id.ll_carrier_person_mobile, "field 'll_carrier_person_mobile'");
    view = finder.findRequiredView(source, R.id.ll_received_person_mobile, "field 'll_received_person_mobile'");
    target.ll_received_person_mobile = finder.castView(view, R.id.ll_received_person_mobile, "field 'll_received_person_mobile'");
    view = finder.findRequiredView(source, R.id.ll_shipments_person_mobile, "field 'll_shipments_person_mobile'");
    target.ll_shipments_person_mobile = finder.castView(view, R.id.ll_shipments_person_mobile, "field 'll_shipments_person_mobile'");
    view = finder.findRequiredView(source, R.id.tv_shipments_person_name, "field 'tv_shipments_person_name'");
    target.tv_shipments_person_name = finder.castView(view, R.id.tv_shipments_person_name, "field 'tv_shipments_person_name'");
    view = finder.findRequiredView(source, R.id.tv_shipments_addr, "field 'tv_shipments_addr'");
    target.tv_shipments_addr = finder.castView(view, R.id.tv_shipments_addr, "field 'tv_shipments_addr'");
    view = finder.findRequiredView(source, R.id.tv_receiver_name, "field 'tv_receiver_name'");
    target.tv_receiver_name = finder.castView(view, R.id.tv_receiver_name, "field 'tv_receiver_name'");
    view = finder.findRequiredView(source, R.id.tv_receiver_addr, "field 'tv_receiver_addr'");
    target.tv_receiver_addr = finder.castView(view, R.id.tv_receiver_addr, "field 'tv_receiver_addr'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.rl_map = finder.castView(view, R.id.rl_map, "field 'rl_map'");
    view = finder.findRequiredView(source, R.id.pullToRefresh_ScrollView, "field 'pullToRefresh_ScrollView'");
    target.pullToRefresh_ScrollView = finder.castView(view, R.id.pullToRefresh_ScrollView, "field 'pullToRefresh_ScrollView'");
    // vw_sender and vw_carrier are declared as plain View, so the found view is assigned directly
    // without castView.
    view = finder.findRequiredView(source, R.id.vw_sender, "field 'vw_sender'");
    target.vw_sender = view;
    view = finder.findRequiredView(source, R.id.vw_carrier, "field 'vw_carrier'");
    target.vw_carrier = view;
  }

  /**
   * Nulls exactly the fields assigned in bind, in the same order, so the target drops its
   * references to these views. It does not remove the click listeners set during bind.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_dispense_waybill = null;
    target.recyclerView = null;
    target.recyclerView_loading = null;
    target.tv_delete = null;
    target.tv_truck_loading = null;
    target.tv_scan_twodimensionacode = null;
    target.tv_order_title = null;
    target.tv_order_num = null;
    target.tv_create_time = null;
    target.tv_carrier_time = null;
    target.tv_end_time = null;
    target.tv_receiver_tel = null;
    target.tv_carrier_tel = null;
    target.tv_shipments_tel = null;
    target.tv_comment = null;
    target.ll_status = null;
    target.tv_edit = null;
    target.iv_status = null;
    target.ll_loading_pic = null;
    target.ll_create_time = null;
    target.ll_carrier_time = null;
    target.ll_end_time = null;
    target.ll_carrier_person_mobile = null;
    target.ll_received_person_mobile = null;
    target.ll_shipments_person_mobile = null;
    target.tv_shipments_person_name = null;
    target.tv_shipments_addr = null;
    target.tv_receiver_name = null;
    target.tv_receiver_addr = null;
    target.mapview = null;
    target.rl_map = null;
    target.pullToRefresh_ScrollView = null;
    target.vw_sender = null;
    target.vw_carrier = null;
  }
}
