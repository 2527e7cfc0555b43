/*
 * Binds ConTractListActivity's seven annotated views for ButterKnife. Each view is looked up by
 * id, cast to its field's type and stored on the target. status_tv clicks are routed through a
 * debouncing listener to target.Click. unbind nulls the same seven fields.
 */
package com.dorrirel.business.ui.module.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConTractListActivity$$ViewBinder<T extends ConTractListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.stop_time_tv, "field 'stopTimeTv'");
    target.stopTimeTv = finder.castView(view, R.id.stop_time_tv, "field 'stopTimeTv'");
    view = finder.findRequiredView(source, R.id.status_rel, "field 'statusRel'");
    target.statusRel = finder.castView(view, R.id.status_rel, "field 'statusRel'");
    // The description mentions the Click method because this view also gets the click handler
    // below.
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'Click'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.contract_list_empty_ll, "field 'contractListEmptyLl'");
    target.contractListEmptyLl = finder.castView(view, R.id.contract_list_empty_ll, "field 'contractListEmptyLl'");
  }

  /**
   * Only the field references are cleared. The click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.statusRel = null;
    target.statusTv = null;
    target.listView = null;
    target.contractListEmptyLl = null;
  }
}
