/*
 * Attaches OrderImagePagerActivity to its layout. It stores the pager, page label and top bar, and
 * hooks back_tv to onBack through a debounced click listener. unbind drops the three stored views.
 * Each id is required, so a layout lacking one fails at bind time with the quoted member in the
 * message.
 */
package com.dorrirel.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class OrderImagePagerActivity$$ViewBinder<T extends com.dorrirel.business.ui.activity.OrderImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    view = finder.findRequiredView(source, R.id.img_ll, "field 'imgLl'");
    target.imgLl = finder.castView(view, R.id.img_ll, "field 'imgLl'");
    view = finder.findRequiredView(source, R.id.back_tv, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.pageTv = null;
    target.imgLl = null;
  }
}
