/*
 * Wires DriverPreviewVideoActivity's views by id. bind finds the header, grid and confirm views in
 * the given source and casts them into the activity's fields. It routes confirm clicks to the
 * activity's click method through a debouncing listener. unbind clears the three fields.
 */
package com.dorrirel.business.ui.module.driver;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class DriverPreviewVideoActivity$$ViewBinder<T extends DriverPreviewVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.<HeaderView>castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<GridView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = finder.<TextView>castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
      // double tap reaches click once.
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.gridView = null;
    target.tv_confirm = null;
  }
}
