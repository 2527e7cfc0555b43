/*
 * Binds the identity form's header, name field, ID-number field and commit view into the
 * activity's fields, and sends taps on the commit view to the activity's click method through a
 * debouncing listener. unbind clears the same four fields, so the views must not be used after
 * unbinding. Each lookup is required, so a layout without one of these ids makes bind fail with an
 * exception.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class PersonIdentificationActivity$$ViewBinder<T extends PersonIdentificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_identity_card, "field 'et_identity_card'");
    target.et_identity_card = finder.castView(view, R.id.et_identity_card, "field 'et_identity_card'");
    // The description names both the field and the click method so that the error message from a
    // missing view covers both uses of this id.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'click'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    // The debouncing listener ignores a second tap that arrives right after the first, which keeps
    // a fast double tap from sending two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.et_name = null;
    target.et_identity_card = null;
    target.tv_commit = null;
  }
}
