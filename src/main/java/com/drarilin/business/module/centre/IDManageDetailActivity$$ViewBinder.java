/*
 * Binds IDManageDetailActivity's header and five text views to its fields and routes clicks on the
 * delete view to onWidgetClick. That method takes no argument, so the clicked view is not passed.
 * unbind clears the six fields, since the delete view has no field. Lookups run in the order
 * shown, and the first id missing from the layout stops bind with an exception naming that field
 * or method.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class IDManageDetailActivity$$ViewBinder<T extends IDManageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nametV'");
    target.nametV = finder.castView(view, R.id.name_tv, "field 'nametV'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.id_tv, "field 'idTv'");
    target.idTv = finder.castView(view, R.id.id_tv, "field 'idTv'");
    view = finder.findRequiredView(source, R.id.exigence_name_tv, "field 'exigenceNameTv'");
    target.exigenceNameTv = finder.castView(view, R.id.exigence_name_tv, "field 'exigenceNameTv'");
    view = finder.findRequiredView(source, R.id.exigence_phone_tv, "field 'exigencePhoneTv'");
    target.exigencePhoneTv = finder.castView(view, R.id.exigence_phone_tv, "field 'exigencePhoneTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "method 'onWidgetClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onWidgetClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.nametV = null;
    target.phoneTv = null;
    target.idTv = null;
    target.exigenceNameTv = null;
    target.exigencePhoneTv = null;
  }
}
