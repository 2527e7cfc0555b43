/*
 * Links ProductRecommandMoreActivity's header, pager and tab indicator fields to views in the
 * activity's layout, and sets them back to null on unbind. bind has to run after the layout is
 * set, because every lookup here is required.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.ui.view.SimpleViewPagerIndicator;

public class ProductRecommandMoreActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.homemore.ProductRecommandMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, using the quoted field description
    // in its message, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.viewPager = null;
    target.mIndicator = null;
  }
}
