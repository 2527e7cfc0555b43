/*
 * Looks up twelve required views in a source and stores them in the matching fields of the search
 * result activity. Six of those views also get a click listener that forwards the clicked view to
 * the target's click method. unbind sets all twelve fields back to null.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.MutiViewPager;

public class SearchResultActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.shopping.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * view is reused for each lookup. Each view is found first, then stored, then given its listener
   * when it has one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (MutiViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = (LinearLayout) finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    // DebouncingOnClickListener guards against rapid repeated taps before handing the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // All six listeners call the same target.click, which picks the action from the view's id.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = (TextView) finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    view = finder.findRequiredView(source, R.id.vw_identification_five, "field 'vw_identification_five'");
    // The indicator views are stored as plain View, so no cast is needed.
    target.vw_identification_five = view;
    view = finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = (LinearLayout) finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = (TextView) finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    view = finder.findRequiredView(source, R.id.vw_identification_three, "field 'vw_identification_three'");
    target.vw_identification_three = view;
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tv_search_content' and method 'click'");
    target.tv_search_content = (TextView) finder.castView(view, R.id.tv_search_content, "field 'tv_search_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // rl_go_search is stored but gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_go_search, "field 'rl_go_search'");
    target.rl_go_search = (RelativeLayout) finder.castView(view, R.id.rl_go_search, "field 'rl_go_search'");
    view = finder.findRequiredView(source, R.id.tv_cateId, "field 'tv_cateId' and method 'click'");
    target.tv_cateId = (TextView) finder.castView(view, R.id.tv_cateId, "field 'tv_cateId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_supplyScope, "field 'tv_supplyScope' and method 'click'");
    target.tv_supplyScope = (TextView) finder.castView(view, R.id.tv_supplyScope, "field 'tv_supplyScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.ll_identification_five = null;
    target.tv_identification_five = null;
    target.vw_identification_five = null;
    target.ll_identification_three = null;
    target.tv_identification_three = null;
    target.vw_identification_three = null;
    target.tv_search_content = null;
    target.iv_back = null;
    target.rl_go_search = null;
    target.tv_cateId = null;
    target.tv_supplyScope = null;
  }
}
