/*
 * Copies eleven views from the inflated layout into the matching fields of LogisticsMainActivity,
 * and clears them again. bind finds each view by its resource id through the Finder and casts it
 * to the type of the field it fills. unbind sets the same eleven fields back to null so the
 * activity no longer holds its views.
 */
package com.drarilin.business;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

/**
 * The type bound lets any subclass of LogisticsMainActivity be bound, since only the fields
 * declared there are touched.
 */
public class LogisticsMainActivity$$ViewBinder<T extends LogisticsMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are searched for inside source, and one local view variable is reused for every lookup.
   * Lookups run in order, so the first id that cannot be found stops the method and leaves every
   * later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView fails if the id is absent, and castView
    // converts to the field's type. The quoted text is only a label used in the error message.
    view = finder.findRequiredView(source, R.id.hx_main_tab_1, "field 'hx_main_tab_1'");
    target.hx_main_tab_1 = finder.castView(view, R.id.hx_main_tab_1, "field 'hx_main_tab_1'");
    view = finder.findRequiredView(source, R.id.hx_main_tab_2, "field 'hx_main_tab_2'");
    target.hx_main_tab_2 = finder.castView(view, R.id.hx_main_tab_2, "field 'hx_main_tab_2'");
    view = finder.findRequiredView(source, R.id.hx_main_tab_3, "field 'hx_main_tab_3'");
    target.hx_main_tab_3 = finder.castView(view, R.id.hx_main_tab_3, "field 'hx_main_tab_3'");
    view = finder.findRequiredView(source, R.id.tv_main_tab_home, "field 'tv_main_tab_home'");
    target.tv_main_tab_home = finder.castView(view, R.id.tv_main_tab_home, "field 'tv_main_tab_home'");
    view = finder.findRequiredView(source, R.id.tv_main_tab_contact, "field 'tv_main_tab_contact'");
    target.tv_main_tab_contact = finder.castView(view, R.id.tv_main_tab_contact, "field 'tv_main_tab_contact'");
    view = finder.findRequiredView(source, R.id.tv_main_tab_trade, "field 'tv_main_tab_trade'");
    target.tv_main_tab_trade = finder.castView(view, R.id.tv_main_tab_trade, "field 'tv_main_tab_trade'");
    view = finder.findRequiredView(source, R.id.hx_main_tab_home, "field 'hx_main_tab_home'");
    target.hx_main_tab_home = finder.castView(view, R.id.hx_main_tab_home, "field 'hx_main_tab_home'");
    view = finder.findRequiredView(source, R.id.hx_main_tab_contact, "field 'hx_main_tab_contact'");
    target.hx_main_tab_contact = finder.castView(view, R.id.hx_main_tab_contact, "field 'hx_main_tab_contact'");
    view = finder.findRequiredView(source, R.id.hx_main_tab_trade, "field 'hx_main_tab_trade'");
    target.hx_main_tab_trade = finder.castView(view, R.id.hx_main_tab_trade, "field 'hx_main_tab_trade'");
    // The field name centerLayout differs from the id center_layout, and the label names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.center_layout, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.center_layout, "field 'centerLayout'");
    view = finder.findRequiredView(source, R.id.iv_new_order, "field 'iv_new_order'");
    target.iv_new_order = finder.castView(view, R.id.iv_new_order, "field 'iv_new_order'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.hx_main_tab_1 = null;
    target.hx_main_tab_2 = null;
    target.hx_main_tab_3 = null;
    target.tv_main_tab_home = null;
    target.tv_main_tab_contact = null;
    target.tv_main_tab_trade = null;
    target.hx_main_tab_home = null;
    target.hx_main_tab_contact = null;
    target.hx_main_tab_trade = null;
    target.centerLayout = null;
    target.iv_new_order = null;
  }
}
