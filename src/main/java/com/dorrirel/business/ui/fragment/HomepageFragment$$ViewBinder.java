/*
 * Connects a HomepageFragment to the views of its inflated layout and later lets go of them. bind
 * looks up each view in source by its resource id through the ButterKnife Finder, casts it to the
 * type of the matching field on target and stores it there. For the ten clickable views it also
 * installs a DebouncingOnClickListener that forwards the click to target.click, which tells the
 * views apart by id. unbind reverses bind for the fields by setting all 24 of them back to null.
 */
package com.dorrirel.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * The type bound T lets one binder serve HomepageFragment and any subclass, while every field it
 * writes is declared on HomepageFragment.
 */
public class HomepageFragment$$ViewBinder<T extends HomepageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it and never to a later one.
    View view;
    // findRequiredView fails instead of returning null, so a layout without rollHeaderView stops
    // binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    // castView converts the found View to the field's declared type (RollHeaderView here), so a
    // layout element of the wrong class fails at bind time rather than at first use.
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // The description names both the field and the click method because this one view fills
    // rl_search and also triggers target.click.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'click'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // looper, so a fast double tap reaches click only once and opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this single handler; HomepageFragment.click switches on
        // p0.getId() to pick the action.
        target.click(p0);
      }
    });
    // The three district tiles are bound the same way as rl_search: field first, then the shared
    // click listener.
    view = finder.findRequiredView(source, R.id.ll_seller_district, "field 'll_seller_district' and method 'click'");
    target.ll_seller_district = finder.castView(view, R.id.ll_seller_district, "field 'll_seller_district'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_district, "field 'll_customer_district' and method 'click'");
    target.ll_customer_district = finder.castView(view, R.id.ll_customer_district, "field 'll_customer_district'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service_district, "field 'll_service_district' and method 'click'");
    target.ll_service_district = finder.castView(view, R.id.ll_service_district, "field 'll_service_district'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The refresh layout and scroll view are bound as fields only; no click handling is attached
    // to them.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // iv_msg is both stored and made clickable; the click is filtered later by login state and
    // trade type.
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'click'");
    target.iv_msg = finder.castView(view, R.id.iv_msg, "field 'iv_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Clicking the area selector makes click open the area picker, whose result later updates
    // tv_area.
    view = finder.findRequiredView(source, R.id.ll_select_area, "field 'll_select_area' and method 'click'");
    target.ll_select_area = finder.castView(view, R.id.ll_select_area, "field 'll_select_area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.iv_shade, "field 'iv_shade'");
    target.iv_shade = finder.castView(view, R.id.iv_shade, "field 'iv_shade'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tv_search_content'");
    target.tv_search_content = finder.castView(view, R.id.tv_search_content, "field 'tv_search_content'");
    view = finder.findRequiredView(source, R.id.iv_new_msg, "field 'iv_new_msg'");
    target.iv_new_msg = finder.castView(view, R.id.iv_new_msg, "field 'iv_new_msg'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_recommand_list, "field 'll_recommand_list'");
    target.ll_recommand_list = finder.castView(view, R.id.ll_recommand_list, "field 'll_recommand_list'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The field name mIndicator differs from its id viewpager_indicator; the string passed names
    // the field so an error points at mIndicator.
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.recyclerView_purchase, "field 'recyclerView_purchase'");
    target.recyclerView_purchase = finder.castView(view, R.id.recyclerView_purchase, "field 'recyclerView_purchase'");
    // The three "more" links and the logistics icon below repeat the same pattern: store the
    // field, then route clicks to target.click.
    view = finder.findRequiredView(source, R.id.tv_recommand_more, "field 'tv_recommand_more' and method 'click'");
    target.tv_recommand_more = finder.castView(view, R.id.tv_recommand_more, "field 'tv_recommand_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_purchase_more, "field 'tv_purchase_more' and method 'click'");
    target.tv_purchase_more = finder.castView(view, R.id.tv_purchase_more, "field 'tv_purchase_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_news_more, "field 'tv_news_more' and method 'click'");
    target.tv_news_more = finder.castView(view, R.id.tv_news_more, "field 'tv_news_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_goto_logistics, "field 'iv_goto_logistics' and method 'click'");
    target.iv_goto_logistics = finder.castView(view, R.id.iv_goto_logistics, "field 'iv_goto_logistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears every field bind assigned, in the same order. It does not remove the click listeners
   * set on the views.
   */
  @Override
  public void unbind(T target) {
    // After this the fragment's view fields are null, so code that touches them after unbind gets
    // a NullPointerException.
    target.rollHeaderView = null;
    target.rl_title = null;
    target.rl_search = null;
    target.ll_seller_district = null;
    target.ll_customer_district = null;
    target.ll_service_district = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.iv_msg = null;
    target.ll_select_area = null;
    target.tv_area = null;
    target.iv_shade = null;
    target.iv_search = null;
    target.tv_search_content = null;
    target.iv_new_msg = null;
    target.recyclerView = null;
    target.ll_recommand_list = null;
    target.viewPager = null;
    target.mIndicator = null;
    target.recyclerView_purchase = null;
    target.tv_recommand_more = null;
    target.tv_purchase_more = null;
    target.tv_news_more = null;
    target.iv_goto_logistics = null;
  }
}
