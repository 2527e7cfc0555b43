/*
 * Wires the views of ServiceProviderSearchActivity's layout into its fields and routes taps on
 * five of them to its click method. bind looks up each id in source through the finder, casts the
 * view to the field's type and stores it on the target, and unbind sets those twelve fields back
 * to null. Every lookup is required, so bind must run after the layout holding all these ids is in
 * place.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.MutiViewPager;

/**
 * The bound T lets the same binder serve the activity or any subclass; the fields it writes must
 * not be private, so that this class in the same package can set them.
 */
public class ServiceProviderSearchActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.serviceprovider.ServiceProviderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent
    // from the layout, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_identification_five, "field 'll_identification_five' and method 'click'");
    target.ll_identification_five = finder.castView(view, R.id.ll_identification_five, "field 'll_identification_five'");
    // The listener is attached right after the lookup, while view still holds this id's view;
    // placing it after the next findRequiredView would attach it to the wrong view. The debouncing
    // listener swallows taps repeated in quick succession before forwarding to click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_identification_five, "field 'tv_identification_five'");
    target.tv_identification_five = finder.castView(view, R.id.tv_identification_five, "field 'tv_identification_five'");
    view = finder.findRequiredView(source, R.id.vw_identification_five, "field 'vw_identification_five'");
    // The field is typed as a plain View, so no cast is needed.
    target.vw_identification_five = view;
    view = finder.findRequiredView(source, R.id.ll_identification_three, "field 'll_identification_three' and method 'click'");
    target.ll_identification_three = finder.castView(view, R.id.ll_identification_three, "field 'll_identification_three'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_identification_three, "field 'tv_identification_three'");
    target.tv_identification_three = finder.castView(view, R.id.tv_identification_three, "field 'tv_identification_three'");
    view = finder.findRequiredView(source, R.id.vw_identification_three, "field 'vw_identification_three'");
    target.vw_identification_three = view;
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'tv_search_content'");
    target.tv_search_content = finder.castView(view, R.id.tv_search_content, "field 'tv_search_content'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_go_search, "field 'rl_go_search' and method 'click'");
    target.rl_go_search = finder.castView(view, R.id.rl_go_search, "field 'rl_go_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cateId, "field 'tv_cateId'");
    target.tv_cateId = finder.castView(view, R.id.tv_cateId, "field 'tv_cateId'");
    view = finder.findRequiredView(source, R.id.tv_supplyScope, "field 'tv_supplyScope' and method 'click'");
    target.tv_supplyScope = finder.castView(view, R.id.tv_supplyScope, "field 'tv_supplyScope'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listeners set in
    // bind remain on the views themselves.
    target.viewPager = null;
    target.ll_identification_five = null;
    target.tv_identification_five = null;
    target.vw_identification_five = null;
    target.ll_identification_three = null;
    target.tv_identification_three = null;
    target.vw_identification_three = null;
    target.tv_search_content = null;
    target.iv_back = null;
    target.rl_go_search = null;
    target.tv_cateId = null;
    target.tv_supplyScope = null;
  }
}
