/*
 * Binds the header, pager and the two tab views of MakeOrderWayActivity, each tab made up of a
 * layout, a label and an underline. Taps on either tab layout go through a debouncing listener to
 * the activity's click with the tapped view, and unbind clears all eight fields.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class MakeOrderWayActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.order.MakeOrderWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The same view is stored as a field and given the click listener, so click receives this
    // layout and can switch on its id.
    view = finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    // The underline views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.vw_identification_five, "field 'vw_identification_five'");
    target.vw_identification_five = view;
    view = finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    view = finder.findRequiredView(source, R.id.vw_identification_three, "field 'vw_identification_three'");
    target.vw_identification_three = view;
  }

  /**
   * Clears every bound field, leaving the target with no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.viewPager = null;
    target.ll_identification_five = null;
    target.tv_identification_five = null;
    target.vw_identification_five = null;
    target.ll_identification_three = null;
    target.tv_identification_three = null;
    target.vw_identification_three = null;
  }
}
