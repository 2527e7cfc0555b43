/*
 * Binds the waybill screen's layout views to CreateWayBillActivity's fields and routes clicks on
 * the two place rows and the submit button to its onWidget method. bind looks up each view by id
 * in the source, casts it to the field's type and stores it on the target. unbind nulls the same
 * seven fields so the target stops holding the views. bind must run after the layout is set, since
 * findRequiredView throws when an id is missing.
 */
package com.drarilin.business.module.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class CreateWayBillActivity$$ViewBinder<T extends CreateWayBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.place_tv1, "field 'placeTv1'");
    target.placeTv1 = finder.castView(view, R.id.place_tv1, "field 'placeTv1'");
    view = finder.findRequiredView(source, R.id.place_tv2, "field 'placeTv2'");
    target.placeTv2 = finder.castView(view, R.id.place_tv2, "field 'placeTv2'");
    // This view is both stored as a field and given a click listener, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.first_ll, "field 'firstLl' and method 'onWidget'");
    target.firstLl = finder.castView(view, R.id.first_ll, "field 'firstLl'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap opens the search or next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last_ll, "field 'lastLl' and method 'onWidget'");
    target.lastLl = finder.castView(view, R.id.last_ll, "field 'lastLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_way_bill_tv, "field 'createWayBillTv' and method 'onWidget'");
    target.createWayBillTv = finder.castView(view, R.id.create_way_bill_tv, "field 'createWayBillTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.mMapView = null;
    target.placeTv1 = null;
    target.placeTv2 = null;
    target.firstLl = null;
    target.lastLl = null;
    target.createWayBillTv = null;
  }
}
