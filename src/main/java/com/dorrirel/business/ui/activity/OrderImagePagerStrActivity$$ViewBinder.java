/*
 * Wires the views of OrderImagePagerStrActivity by resource id. bind finds each required view in
 * source, casts it into the matching target field, and gives the back view a debounced click
 * handler that calls target.onBack. unbind clears the three view fields.
 */
package com.dorrirel.business.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class OrderImagePagerStrActivity$$ViewBinder<T extends com.dorrirel.business.ui.activity.OrderImagePagerStrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent, so the layout must
    // contain every bound id.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    view = finder.findRequiredView(source, R.id.img_ll, "field 'imgLl'");
    target.imgLl = finder.castView(view, R.id.img_ll, "field 'imgLl'");
    // back_tv is not stored in a field. Only its click listener holds the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_tv, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pageTv = null;
    target.imgLl = null;
  }
}
