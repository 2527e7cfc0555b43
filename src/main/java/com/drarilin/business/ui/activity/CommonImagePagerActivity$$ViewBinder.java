/*
 * Connects CommonImagePagerActivity's annotated fields and its back click to views found in the
 * layout, and nulls those fields again on unbind.
 */
package com.drarilin.business.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class CommonImagePagerActivity$$ViewBinder<T extends CommonImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    view = finder.findRequiredView(source, R.id.img_ll, "field 'imgLl'");
    target.imgLl = finder.castView(view, R.id.img_ll, "field 'imgLl'");
    view = finder.findRequiredView(source, R.id.back_tv, "method 'onBack'");
    // The debouncing listener ignores rapid repeat taps, so a burst of clicks calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
  }

  /**
   * Only the three fields are cleared; the listener set on back_tv stays on that view.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pageTv = null;
    target.imgLl = null;
  }
}
