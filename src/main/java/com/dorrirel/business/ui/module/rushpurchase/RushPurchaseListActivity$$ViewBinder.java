/*
 * Binds the views of a RushPurchaseListActivity to its fields and wires its click handling. bind
 * looks up each of six views by id in the source, casts it and assigns it to the matching field; a
 * missing view fails the lookup. The two tab containers also get a listener that forwards taps to
 * target.click. unbind sets the same six fields back to null, so it belongs after bind, once the
 * views are no longer used.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.MutiViewPager;

public class RushPurchaseListActivity$$ViewBinder<T extends RushPurchaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The lookup text names both the field and the click method, so a failed lookup message points
    // at both uses of this id.
    view = finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    // The debouncing listener stops a quick double tap from reaching click twice; the three-tab
    // container below gets an identical listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    view = finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    // iv_back is only assigned here; the activity attaches its own back listener after binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  /**
   * Clears exactly the fields bind assigned, leaving the activity with no references to the old
   * views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.ll_identification_five = null;
    target.tv_identification_five = null;
    target.ll_identification_three = null;
    target.tv_identification_three = null;
    target.iv_back = null;
  }
}
