/*
 * Connects the activity's views to its layout. `bind` looks up four required views by id and casts
 * each into the target's fields. Clicks on the button image and on the finish view both go to the
 * same `onWidget` method. `unbind` clears those four fields again.
 */
package com.drarilin.business.module.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class CreatePeopleActivity$$ViewBinder<T extends com.drarilin.business.module.create.CreatePeopleActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method reported in the error raised when this id
    // is not in the layout.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.button_img, "field 'buttonImg' and method 'onWidget'");
    target.buttonImg = finder.castView(view, R.id.button_img, "field 'buttonImg'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onWidget once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.change_rel, "field 'changeRel'");
    target.changeRel = finder.castView(view, R.id.change_rel, "field 'changeRel'");
    // The finish view gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.finish, "method 'onWidget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWidget(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.buttonImg = null;
    target.phoneEdt = null;
    target.changeRel = null;
  }
}
