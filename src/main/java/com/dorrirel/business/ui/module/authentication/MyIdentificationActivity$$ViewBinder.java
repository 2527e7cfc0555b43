/*
 * Connects the activity to its inflated views: bind looks up the header and the two tab
 * containers, stores the header in the activity's field, and sends clicks on either container to
 * the activity's onClickTab, which tells them apart by view id; unbind drops the stored header.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class MyIdentificationActivity$$ViewBinder<T extends MyIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.ll_person_identification, "method 'onClickTab'");
    // The debouncing listener drops repeat taps in quick succession, so a double tap starts only
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_company_identification, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTab(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
