/*
 * Connects CompanyIdentificationActivity's annotated fields and its click method to views in the
 * given source. bind looks up each of the eight ids, casts each view to its field's type and
 * assigns it to the target. The two tab layouts also get listeners that forward to target.click.
 * unbind sets all eight fields back to null, so it must come after bind whenever the activity's
 * views are to be released.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MutiViewPager;

public class CompanyIdentificationActivity$$ViewBinder<T extends CompanyIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source. The text names the field, or
    // the field and the method, in that error.
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView checks that the view has the field's type and fails with the same field description
    // if it does not.
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (MutiViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = (LinearLayout) finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
    // finished, so a rapid double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = (TextView) finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    view = (View) finder.findRequiredView(source, R.id.vw_identification_five, "field 'vw_identification_five'");
    // The field is a plain View, so no cast is needed.
    target.vw_identification_five = view;
    view = (View) finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = (LinearLayout) finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = (TextView) finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    view = (View) finder.findRequiredView(source, R.id.vw_identification_three, "field 'vw_identification_three'");
    target.vw_identification_three = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views after unbinding.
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
