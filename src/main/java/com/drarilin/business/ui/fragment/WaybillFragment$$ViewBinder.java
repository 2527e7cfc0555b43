/*
 * Connects the waybill fragment's view fields and its click handler to the views of an inflated
 * layout, and later clears them. bind looks up each id under source through the Finder, casts it
 * to the field's declared type and stores it on the target. The five clickable ids also get a
 * listener that forwards to target.click. unbind sets every field that bind filled back to null,
 * so bind must run on an inflated root before any field is read.
 */
package com.drarilin.business.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderViewSpec;
import com.dorrirel.business.ui.view.MutiViewPager;

public class WaybillFragment$$ViewBinder<T extends com.drarilin.business.ui.fragment.WaybillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable, so a setOnClickListener call must come directly
   * after the findRequiredView of its own id. Otherwise it would attach to the previous view. The
   * quoted description names the field in the error raised when a required id is absent from the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The description also names the method 'click' because this view both fills a field and
    // receives a listener; the same pattern repeats for the other four clickable ids.
    view = finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches target.click once. The target is a final parameter so this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    view = finder.findRequiredView(source, R.id.vw_identification_five, "field 'vw_identification_five'");
    // The vw_ fields are plain View, so the found view is stored without a cast.
    target.vw_identification_five = view;
    view = finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    view = finder.findRequiredView(source, R.id.vw_identification_three, "field 'vw_identification_three'");
    target.vw_identification_three = view;
    view = finder.findRequiredView(source, R.id.ll_waybill_received, "field 'll_waybill_received' and method 'click'");
    target.ll_waybill_received = finder.castView(view, R.id.ll_waybill_received, "field 'll_waybill_received'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_waybill_received, "field 'tv_waybill_received'");
    target.tv_waybill_received = finder.castView(view, R.id.tv_waybill_received, "field 'tv_waybill_received'");
    view = finder.findRequiredView(source, R.id.vw_waybill_received, "field 'vw_waybill_received'");
    target.vw_waybill_received = view;
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'click'");
    target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.vw_all, "field 'vw_all'");
    target.vw_all = view;
    // The four badge images are bound as fields only; none of them gets a listener.
    view = finder.findRequiredView(source, R.id.iv_new_order_wait, "field 'iv_new_order_wait'");
    target.iv_new_order_wait = finder.castView(view, R.id.iv_new_order_wait, "field 'iv_new_order_wait'");
    view = finder.findRequiredView(source, R.id.iv_new_order_doing, "field 'iv_new_order_doing'");
    target.iv_new_order_doing = finder.castView(view, R.id.iv_new_order_doing, "field 'iv_new_order_doing'");
    view = finder.findRequiredView(source, R.id.iv_new_order_done, "field 'iv_new_order_done'");
    target.iv_new_order_done = finder.castView(view, R.id.iv_new_order_done, "field 'iv_new_order_done'");
    view = finder.findRequiredView(source, R.id.iv_new_order_all, "field 'iv_new_order_all'");
    target.iv_new_order_all = finder.castView(view, R.id.iv_new_order_all, "field 'iv_new_order_all'");
    view = finder.findRequiredView(source, R.id.tv_create_waybill, "field 'tv_create_waybill' and method 'click'");
    target.tv_create_waybill = finder.castView(view, R.id.tv_create_waybill, "field 'tv_create_waybill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; listeners set in bind stay on the views, which are released
   * along with the layout. Reading any of these fields after unbind yields null.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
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
    target.ll_all = null;
    target.tv_all = null;
    target.vw_all = null;
    target.iv_new_order_wait = null;
    target.iv_new_order_doing = null;
    target.iv_new_order_done = null;
    target.iv_new_order_all = null;
    target.tv_create_waybill = null;
  }
}
