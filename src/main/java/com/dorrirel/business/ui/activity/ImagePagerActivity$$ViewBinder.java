/*
 * Connects ImagePagerActivity's view fields and its back-button click to the inflated layout. bind
 * looks up each id, casts the view and stores it on the target, and unbind clears the four stored
 * references.
 */
package com.dorrirel.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class ImagePagerActivity$$ViewBinder<T extends com.dorrirel.business.ui.activity.ImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted member when the id is absent, so all
    // four ids must exist in the layout given as source.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv' and method 'onBack'");
    target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
    // The debouncing listener drops rapid repeat taps, so a double tap cannot call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.img_ll, "field 'imgLl'");
    target.imgLl = finder.castView(view, R.id.img_ll, "field 'imgLl'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.pageTv = null;
    target.backTv = null;
    target.imgLl = null;
  }
}
