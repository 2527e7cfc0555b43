/*
 * Binds the activity's views for ButterKnife. bind looks up each view by id and stores it, cast,
 * in the matching field; a view that is not found stops binding with an error. The confirm button
 * also gets a click listener that calls the activity's click method. unbind clears the same five
 * fields.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class NewCompanyIdentificationActivity$$ViewBinder<T extends NewCompanyIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.gridview_person, "field 'gridview_person'");
    target.gridview_person = finder.castView(view, R.id.gridview_person, "field 'gridview_person'");
    view = finder.findRequiredView(source, R.id.tv_upload_confirm, "field 'tv_upload_confirm' and method 'click'");
    target.tv_upload_confirm = finder.castView(view, R.id.tv_upload_confirm, "field 'tv_upload_confirm'");
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so one press cannot start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Nulling the fields lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.gridView = null;
    target.gridview_person = null;
    target.tv_upload_confirm = null;
    target.checkbox = null;
  }
}
