/*
 * Binds IDManageActivity's header and list view to its fields and routes clicks on the add account
 * view to onWidgetClick, passing the clicked view. unbind clears only the two fields, since the
 * add account view has no field.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class IDManageActivity$$ViewBinder<T extends IDManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.id_manage_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.id_manage_list_view, "field 'listView'");
    // If add_account_tv is missing from the layout, bind fails with an exception that names the
    // method rather than a field.
    view = finder.findRequiredView(source, R.id.add_account_tv, "method 'onWidgetClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onWidgetClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.listView = null;
  }
}
