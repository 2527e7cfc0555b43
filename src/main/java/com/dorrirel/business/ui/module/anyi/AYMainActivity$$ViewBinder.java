/*
 * Connects AYMainActivity's view fields and its click handler to a laid-out view tree. bind looks
 * up each view by its resource id through the ButterKnife Finder, casts it to the field's type and
 * stores it on the target. It also gives four "more" views click listeners that all forward to
 * target.onClick. unbind nulls the same sixteen view fields, so it belongs after bind, once the
 * target no longer uses its views.
 */
package com.dorrirel.business.ui.module.anyi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.handmark.pulltorefresh.library.PullableScrollView;

public class AYMainActivity$$ViewBinder<T extends AYMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, with the given description in its message, when source has
   * no view with that id. A layout missing any of these ids stops binding at that point, and only
   * the fields assigned before it are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each result is stored in a field or given
    // a listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (PullableScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.myListView_product, "field 'myListView_product'");
    target.myListView_product = (MyListView) finder.castView(view, R.id.myListView_product, "field 'myListView_product'");
    view = finder.findRequiredView(source, R.id.myListView_supplier, "field 'myListView_supplier'");
    target.myListView_supplier = (MyListView) finder.castView(view, R.id.myListView_supplier, "field 'myListView_supplier'");
    view = finder.findRequiredView(source, R.id.myListView_company, "field 'myListView_company'");
    target.myListView_company = (MyListView) finder.castView(view, R.id.myListView_company, "field 'myListView_company'");
    view = finder.findRequiredView(source, R.id.myListView_finance, "field 'myListView_finance'");
    target.myListView_finance = (MyListView) finder.castView(view, R.id.myListView_finance, "field 'myListView_finance'");
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = (RollHeaderView) finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    // The vw_ fields are declared as plain View, so they are assigned with no castView step. The
    // rl_ fields are cast to RelativeLayout, which fails during bind if the layout uses a
    // different view class for those ids.
    view = finder.findRequiredView(source, R.id.vw_ay_product, "field 'vw_ay_product'");
    target.vw_ay_product = view;
    view = finder.findRequiredView(source, R.id.rl_ay_product, "field 'rl_ay_product'");
    target.rl_ay_product = (RelativeLayout) finder.castView(view, R.id.rl_ay_product, "field 'rl_ay_product'");
    view = finder.findRequiredView(source, R.id.vw_ay_supply, "field 'vw_ay_supply'");
    target.vw_ay_supply = view;
    view = finder.findRequiredView(source, R.id.rl_ay_supply, "field 'rl_ay_supply'");
    target.rl_ay_supply = (RelativeLayout) finder.castView(view, R.id.rl_ay_supply, "field 'rl_ay_supply'");
    view = finder.findRequiredView(source, R.id.vw_ay_logistics, "field 'vw_ay_logistics'");
    target.vw_ay_logistics = view;
    view = finder.findRequiredView(source, R.id.rl_ay_logistics, "field 'rl_ay_logistics'");
    target.rl_ay_logistics = (RelativeLayout) finder.castView(view, R.id.rl_ay_logistics, "field 'rl_ay_logistics'");
    view = finder.findRequiredView(source, R.id.vw_ay_finance, "field 'vw_ay_finance'");
    target.vw_ay_finance = view;
    view = finder.findRequiredView(source, R.id.rl_ay_finance, "field 'rl_ay_finance'");
    target.rl_ay_finance = (RelativeLayout) finder.castView(view, R.id.rl_ay_finance, "field 'rl_ay_finance'");
    // The four "more" views are not kept in any field; only their listeners hold a link to target.
    // Each listener is a DebouncingOnClickListener, which filters rapid repeat clicks before
    // calling doClick.
    view = finder.findRequiredView(source, R.id.tv_product_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // The clicked view is passed on unchanged, so target.onClick can tell the four views
          // apart by id.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_supplier_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_company_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_finance_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the sixteen field references are cleared. The listeners set in bind stay on the four
   * "more" views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.myListView_product = null;
    target.myListView_supplier = null;
    target.myListView_company = null;
    target.myListView_finance = null;
    target.rollHeaderView = null;
    target.vw_ay_product = null;
    target.rl_ay_product = null;
    target.vw_ay_supply = null;
    target.rl_ay_supply = null;
    target.vw_ay_logistics = null;
    target.rl_ay_logistics = null;
    target.vw_ay_finance = null;
    target.rl_ay_finance = null;
  }
}
