/*
 * Looks up the view pager and tab layout by id for ProductFragment's @Bind fields and sets them
 * back to null on unbind. Both lookups are required, so a layout lacking either id fails during
 * bind, naming the field in the message.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.MutiViewPager;

public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (MutiViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tablayout_shouye, "field 'tablayout_shouye'");
    target.tablayout_shouye = (TabLayout) finder.castView(view, R.id.tablayout_shouye, "field 'tablayout_shouye'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tablayout_shouye = null;
  }
}
