/*
 * Connects the activity's layout to its fields. bind looks up each required view by resource id in
 * source, casts it to the field's type and stores it on target. It also gives six of those views a
 * debouncing click listener that forwards the tapped view to target.click. unbind nulls the same
 * seventeen fields that bind set, so the activity stops holding those views.
 */
package com.dorrirel.business.ui.module.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T, so the same binder also serves subclasses of MakeContractOneActivity.
 * ButterKnife.bind(this) in the activity's onInitLayoutAfter is what reaches this binder.
 */
public class MakeContractOneActivity$$ViewBinder<T extends MakeContractOneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the description string names
   * the field in that error. Every view listed here must therefore exist in the layout the
   * activity sets just before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The description names both the field and the click method, so a missing view reports both of
    // its uses.
    view = finder.findRequiredView(source, R.id.rl_select_purchase, "field 'rl_select_purchase' and method 'click'");
    target.rl_select_purchase = finder.castView(view, R.id.rl_select_purchase, "field 'rl_select_purchase'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handed off
    // on the main thread, so a quick double tap runs click only once. Each listener passes the
    // tapped view, and click tells the six views apart by its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.rl_go_select_addr, "field 'rl_go_select_addr' and method 'click'");
    target.rl_go_select_addr = finder.castView(view, R.id.rl_go_select_addr, "field 'rl_go_select_addr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_show_addr, "field 'll_show_addr' and method 'click'");
    target.ll_show_addr = finder.castView(view, R.id.ll_show_addr, "field 'll_show_addr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_addr_details, "field 'tv_addr_details'");
    target.tv_addr_details = finder.castView(view, R.id.tv_addr_details, "field 'tv_addr_details'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = finder.castView(view, R.id.tv_mobile, "field 'tv_mobile'");
    // tv_next shares the single click handler, where the checks before moving to step two happen.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // et_bartitle gets no listener; click reads its text when tv_next is tapped.
    view = finder.findRequiredView(source, R.id.et_bartitle, "field 'et_bartitle'");
    target.et_bartitle = finder.castView(view, R.id.et_bartitle, "field 'et_bartitle'");
    view = finder.findRequiredView(source, R.id.ll_show_friend, "field 'll_show_friend' and method 'click'");
    target.ll_show_friend = finder.castView(view, R.id.ll_show_friend, "field 'll_show_friend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_friend_select, "field 'rl_friend_select' and method 'click'");
    target.rl_friend_select = finder.castView(view, R.id.rl_friend_select, "field 'rl_friend_select'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // iv_logo is cast to CircleImageView, the type the activity field declares. A different view
    // type under this id would fail the cast.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'tv_friend_name'");
    target.tv_friend_name = finder.castView(view, R.id.tv_friend_name, "field 'tv_friend_name'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.purchase_order_lv, "field 'purchase_order_lv'");
    target.purchase_order_lv = finder.castView(view, R.id.purchase_order_lv, "field 'purchase_order_lv'");
  }

  /**
   * Clears exactly the fields bind assigned. It does not remove the click listeners from the
   * views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.rl_select_purchase = null;
    target.horizontalListView = null;
    target.rl_go_select_addr = null;
    target.ll_show_addr = null;
    target.tv_addr_details = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_next = null;
    target.et_bartitle = null;
    target.ll_show_friend = null;
    target.rl_friend_select = null;
    target.iv_logo = null;
    target.tv_friend_name = null;
    target.tv_total_price = null;
    target.tv_prompt = null;
    target.purchase_order_lv = null;
  }
}
