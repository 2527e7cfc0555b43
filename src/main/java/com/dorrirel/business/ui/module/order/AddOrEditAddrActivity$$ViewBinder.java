/*
 * Looks up the address form's views in the given source and assigns them to
 * AddOrEditAddrActivity's fields. Clicks on the save button, the area row and the GPS row all go
 * to the single onClickTab method, which tells them apart by view id. unbind nulls the eight view
 * fields again.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class AddOrEditAddrActivity$$ViewBinder<T extends AddOrEditAddrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the layout lacks any of these ids, binding fails immediately
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.good_addr_edt, "field 'goodAddrEdt'");
    target.goodAddrEdt = finder.castView(view, R.id.good_addr_edt, "field 'goodAddrEdt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.people_edt, "field 'peopleEdt'");
    target.peopleEdt = finder.castView(view, R.id.people_edt, "field 'peopleEdt'");
    view = finder.findRequiredView(source, R.id.tv_save_address, "field 'tvSaveAddress' and method 'onClickTab'");
    target.tvSaveAddress = finder.castView(view, R.id.tv_save_address, "field 'tvSaveAddress'");
    // Every clickable view gets its own debounced listener, which forwards the clicked view so
    // that onClickTab can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // rl_select_addr is both stored in a field and wired to onClickTab, as the message names both.
    view = finder.findRequiredView(source, R.id.rl_select_addr, "field 'rl_select_addr' and method 'onClickTab'");
    target.rl_select_addr = finder.castView(view, R.id.rl_select_addr, "field 'rl_select_addr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_tv, "field 'addrTv'");
    target.addrTv = finder.castView(view, R.id.addr_tv, "field 'addrTv'");
    view = finder.findRequiredView(source, R.id.addr_tv_gps, "field 'addrTvGps'");
    target.addrTvGps = finder.castView(view, R.id.addr_tv_gps, "field 'addrTvGps'");
    // The GPS row is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_select_gps, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.goodAddrEdt = null;
    target.phoneEdt = null;
    target.peopleEdt = null;
    target.tvSaveAddress = null;
    target.headerView = null;
    target.rl_select_addr = null;
    target.addrTv = null;
    target.addrTvGps = null;
  }
}
