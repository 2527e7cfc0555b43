/*
 * Binds SearchActivity's suggestion list and input field to its fields and sends clicks on the
 * back and confirm views to onWidget. The two click views are looked up only to attach listeners,
 * so unbind clears just the two stored fields.
 */
package com.drarilin.business.module.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.search_list_view, "field 'searchListView'");
    view = finder.findRequiredView(source, R.id.input_cet, "field 'inputCet'");
    target.inputCet = finder.castView(view, R.id.input_cet, "field 'inputCet'");
    // Method-only binding: the view gets a debouncing listener but is not kept on the target.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onWidget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onWidget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchListView = null;
    target.inputCet = null;
  }
}
