/*
 * Connects the views in a ServiceListFragment layout to the fragment's fields and clears them
 * again. bind looks up each required view in source, casts it into the matching target field, and
 * gives the start time, stop time and status views a debouncing click listener that forwards to
 * target.Click. unbind nulls the same six fields, so the fragment must not touch them after
 * unbinding until bind runs again.
 */
package com.dorrirel.business.ui.module.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ServiceListFragment$$ViewBinder<T extends ServiceListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here rather than leaving a
   * field null; the description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contract_list_view, "field 'contractListView'");
    target.contractListView = finder.castView(view, R.id.contract_list_view, "field 'contractListView'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'Click'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap opens at most one picker
    // before doClick hands the view to Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_time_tv, "field 'stopTimeTv' and method 'Click'");
    target.stopTimeTv = finder.castView(view, R.id.stop_time_tv, "field 'stopTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'Click'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.status_rel, "field 'statusRel'");
    target.statusRel = finder.castView(view, R.id.status_rel, "field 'statusRel'");
    view = finder.findRequiredView(source, R.id.service_list_empty_ll, "field 'serviceListEmptyLl'");
    target.serviceListEmptyLl = finder.castView(view, R.id.service_list_empty_ll, "field 'serviceListEmptyLl'");
  }

  /**
   * Clears the references taken in bind so the fragment no longer holds views from a layout that
   * has been torn down.
   */
  @Override public void unbind(T target) {
    target.contractListView = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.statusTv = null;
    target.statusRel = null;
    target.serviceListEmptyLl = null;
  }
}
