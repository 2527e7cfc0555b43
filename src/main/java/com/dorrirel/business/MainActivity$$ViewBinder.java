/*
 * Connects MainActivity's annotated fields to the views of its inflated layout, and later detaches
 * them. bind looks up each required view by id and casts it into the matching field on the target.
 * For the three tab containers it also installs a click listener that forwards to onClickTab.
 * unbind clears every field that bind set. bind must run after the layout exists, because each
 * lookup is required and reports an error naming the field when its id is absent.
 */
package com.dorrirel.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.ui.view.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local holds each found view just long enough to cast it and, for the tabs,
    // attach the listener.
    View view;
    // The description string is used only in the error raised when the view is missing, and it
    // names both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.hx_main_tab_1, "field 'hx_main_tab_1' and method 'onClickTab'");
    target.hx_main_tab_1 = finder.castView(view, R.id.hx_main_tab_1, "field 'hx_main_tab_1'");
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread has
    // handled the current one, so a rapid double tap reaches onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hx_main_tab_2, "field 'hx_main_tab_2' and method 'onClickTab'");
    target.hx_main_tab_2 = finder.castView(view, R.id.hx_main_tab_2, "field 'hx_main_tab_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hx_main_tab_3, "field 'hx_main_tab_3' and method 'onClickTab'");
    target.hx_main_tab_3 = finder.castView(view, R.id.hx_main_tab_3, "field 'hx_main_tab_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // The label and icon views from here on are bound as fields only, with no listener; the
    // activity recolours them itself when a tab is chosen.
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
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_circle_img, "field 'mainCircleImg'");
    target.mainCircleImg = finder.castView(view, R.id.main_circle_img, "field 'mainCircleImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views so they can be released with
    // the layout; call this only after bind on the same target.
    target.hx_main_tab_1 = null;
    target.hx_main_tab_2 = null;
    target.hx_main_tab_3 = null;
    target.tv_main_tab_home = null;
    target.tv_main_tab_contact = null;
    target.tv_main_tab_trade = null;
    target.hx_main_tab_home = null;
    target.hx_main_tab_contact = null;
    target.hx_main_tab_trade = null;
    target.viewPager = null;
    target.mainCircleImg = null;
  }
}
