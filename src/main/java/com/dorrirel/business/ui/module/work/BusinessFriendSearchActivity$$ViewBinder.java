/*
 * Wires the search activity's views from the layout into its fields and releases them again. bind
 * finds each required view by id and casts it into the matching field of the target, and gives the
 * clear icon a debouncing click listener that forwards to target.click. unbind nulls those four
 * fields so the activity no longer holds the views.
 */
package com.dorrirel.business.ui.module.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BusinessFriendSearchActivity$$ViewBinder<T extends BusinessFriendSearchActivity> implements
        ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    // The description names both the field and the click method, since this one view serves both;
    // findRequiredView reports it if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'click'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_business_friend, "field 'lv_business_friend'");
    target.lv_business_friend = finder.castView(view, R.id.lv_business_friend, "field 'lv_business_friend'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.et_search_content = null;
    target.iv_clear = null;
    target.lv_business_friend = null;
  }
}
