/*
 * Connects an OrderConfirmActivity instance to the views of its inflated layout and routes four
 * clicks back into it. bind looks up each view by id through the Finder, casts it to the field's
 * declared type and stores it on the target. It then gives the three payment rows and the pay
 * button click listeners that forward the clicked View to target.onClickTab, which switches on its
 * id. unbind clears the stored view fields.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;

/**
 * Typed on the activity so that bind and unbind can assign its package-visible view fields
 * directly; T may be the activity or a subclass.
 */
public class OrderConfirmActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.rushpurchase.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView checks the found view against the field type, so a different widget under
    // headerView fails here rather than at first use.
    target.headerView = (HeaderViewUnlimit) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = (View) finder.findRequiredView(source, R.id.iv_plus, "field 'iv_plus'");
    target.iv_plus = (ImageView) finder.castView(view, R.id.iv_plus, "field 'iv_plus'");
    view = (View) finder.findRequiredView(source, R.id.iv_subtraction, "field 'iv_subtraction'");
    target.iv_subtraction = (ImageView) finder.castView(view, R.id.iv_subtraction, "field 'iv_subtraction'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = (View) finder.findRequiredView(source, R.id.iv_wx_selected, "field 'iv_wx_selected'");
    target.iv_wx_selected = (ImageView) finder.castView(view, R.id.iv_wx_selected, "field 'iv_wx_selected'");
    view = (View) finder.findRequiredView(source, R.id.iv_ali_selected, "field 'iv_ali_selected'");
    target.iv_ali_selected = (ImageView) finder.castView(view, R.id.iv_ali_selected, "field 'iv_ali_selected'");
    view = (View) finder.findRequiredView(source, R.id.iv_dorrirel_selected, "field 'iv_dorrirel_selected'");
    target.iv_dorrirel_selected = (ImageView) finder.castView(view, R.id.iv_dorrirel_selected, "field 'iv_dorrirel_selected'");
    view = (View) finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = (ImageView) finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = (TextView) finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = (TextView) finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_limit_num, "field 'tv_limit_num'");
    target.tv_limit_num = (TextView) finder.castView(view, R.id.tv_limit_num, "field 'tv_limit_num'");
    view = (View) finder.findRequiredView(source, R.id.tv_discount_price, "field 'tv_discount_price'");
    target.tv_discount_price = (TextView) finder.castView(view, R.id.tv_discount_price, "field 'tv_discount_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_market_price, "field 'tv_market_price'");
    target.tv_market_price = (TextView) finder.castView(view, R.id.tv_market_price, "field 'tv_market_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_count, "field 'tv_total_count'");
    target.tv_total_count = (TextView) finder.castView(view, R.id.tv_total_count, "field 'tv_total_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    // The payment rows and the pay button are looked up only to get a listener and are not stored
    // on the target.
    view = (View) finder.findRequiredView(source, R.id.rl_wx_pay, "method 'onClickTab'");
    // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
    // thread after a click, has run, so a quick double tap reaches onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_ali_pay, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_dorrirel_pay, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickTab(p0);
      }
    });
    // The pay button shares the handler with the rows; onClickTab tells them apart by id.
    view = (View) finder.findRequiredView(source, R.id.tv_goto_pay, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.iv_plus = null;
    target.iv_subtraction = null;
    target.tv_count = null;
    target.iv_wx_selected = null;
    target.iv_ali_selected = null;
    target.iv_dorrirel_selected = null;
    target.iv_goods = null;
    target.tv_order_num = null;
    target.tv_goods_name = null;
    target.tv_limit_num = null;
    target.tv_discount_price = null;
    target.tv_market_price = null;
    target.tv_total_count = null;
    target.tv_total_price = null;
  }
}
