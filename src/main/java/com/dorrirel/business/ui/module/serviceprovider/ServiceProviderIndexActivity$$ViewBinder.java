/*
 * Connects ServiceProviderIndexActivity's view fields to its layout and wires its click handlers.
 * bind looks up fifteen views by id in source, casts each to the field's declared type and assigns
 * it to target. Seven of them (rl_search, the four ll_service tiles, iv_back and iv_msg) also get
 * a debouncing listener that forwards to target.click, which tells them apart by view id. unbind
 * clears the same fifteen fields and leaves the listeners attached to the views.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.handmark.pulltorefresh.library.PullableScrollView;

public class ServiceProviderIndexActivity$$ViewBinder<T extends ServiceProviderIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView fails at bind time if an id is missing
    // from the layout, and the description string names the field (and method) in that error.
    View view;
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.myGridView, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.myGridView, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'click'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches click only once. The same pattern repeats for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All seven listeners call the one click method, and the id of p0 decides the action
        // there. A new clickable view therefore needs both a listener here and a case in click.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_finance, "field 'll_service_finance' and method 'click'");
    target.ll_service_finance = finder.castView(view, R.id.ll_service_finance, "field 'll_service_finance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_express, "field 'll_service_express' and method 'click'");
    target.ll_service_express = finder.castView(view, R.id.ll_service_express, "field 'll_service_express'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_buy_sell, "field 'll_service_buy_sell' and method 'click'");
    target.ll_service_buy_sell = finder.castView(view, R.id.ll_service_buy_sell, "field 'll_service_buy_sell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_production, "field 'll_service_production' and method 'click'");
    target.ll_service_production = finder.castView(view, R.id.ll_service_production, "field 'll_service_production'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // iv_shade, iv_search and tv_search_content are bound only as fields; no listener is attached
    // to them here.
    view = finder.findRequiredView(source, R.id.iv_shade, "field 'iv_shade'");
    target.iv_shade = finder.castView(view, R.id.iv_shade, "field 'iv_shade'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'click'");
    target.iv_msg = finder.castView(view, R.id.iv_msg, "field 'iv_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tv_search_content'");
    target.tv_search_content = finder.castView(view, R.id.tv_search_content, "field 'tv_search_content'");
  }

  @Override
  public void unbind(T target) {
    // Drops the references so the activity no longer holds the views. Listeners set in bind stay
    // on the views, and any code running after this must expect these fields to be null.
    target.rollHeaderView = null;
    target.myGridView = null;
    target.scrollView = null;
    target.swipeRefreshLayout = null;
    target.rl_title = null;
    target.rl_search = null;
    target.ll_service_finance = null;
    target.ll_service_express = null;
    target.ll_service_buy_sell = null;
    target.ll_service_production = null;
    target.iv_shade = null;
    target.iv_search = null;
    target.iv_back = null;
    target.iv_msg = null;
    target.tv_search_content = null;
  }
}
