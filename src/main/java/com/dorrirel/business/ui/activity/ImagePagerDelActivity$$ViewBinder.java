/*
 * Wires ImagePagerDelActivity to its layout. The pager, page label and top bar become fields,
 * while del_tv and back_tv only get click listeners that call onDel and onBack. A missing id or a
 * wrong view type fails inside findRequiredView or castView, with a message naming the quoted
 * member.
 */
package com.dorrirel.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class ImagePagerDelActivity$$ViewBinder<T extends com.dorrirel.business.ui.activity.ImagePagerDelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    view = finder.findRequiredView(source, R.id.img_ll, "field 'imgLl'");
    target.imgLl = finder.castView(view, R.id.img_ll, "field 'imgLl'");
    view = finder.findRequiredView(source, R.id.del_tv, "method 'onDel'");
    // Debounced, so a fast double tap cannot call onDel twice and remove two images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDel();
      }
    });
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
    // Only the three fields are cleared, because the two buttons were never stored on the target.
    target.viewPager = null;
    target.pageTv = null;
    target.imgLl = null;
  }
}
