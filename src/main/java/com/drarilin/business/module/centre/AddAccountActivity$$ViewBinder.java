/*
 * Binds AddAccountActivity's header and two text fields by id and routes clicks on the sure view
 * to onWidget. The sure view is looked up only to attach its listener, so no field holds it, and
 * unbind clears just the three bound fields. An id missing from the layout fails with an exception
 * that names the field or method.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class AddAccountActivity$$ViewBinder<T extends AddAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    // The description names the method rather than a field because this view only receives a
    // listener.
    view = finder.findRequiredView(source, R.id.sure, "method 'onWidget'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onWidget();
        }
      });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.nameEdt = null;
    target.phoneEdt = null;
  }
}
