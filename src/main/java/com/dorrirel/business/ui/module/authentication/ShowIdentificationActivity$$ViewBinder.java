/*
 * Connects ShowIdentificationActivity's header and status text to its fields. bind finds each view
 * by id, casts it into its field and makes tv_query_status forward clicks to click(). unbind
 * clears both fields and leaves the listener on the view.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class ShowIdentificationActivity$$ViewBinder<T extends ShowIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_query_status, "field 'tv_query_status' and method 'click'");
    target.tv_query_status = finder.castView(view, R.id.tv_query_status, "field 'tv_query_status'");
    // Debouncing drops taps that come in quick succession, so a double tap does not open the
    // progress screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.tv_query_status = null;
  }
}
