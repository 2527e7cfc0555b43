/*
 * Binds the header, the select image and the select row of an AdressBookActivity to its fields
 * through the ButterKnife Finder, and routes clicks on the select image to setonClick; unbind
 * clears the same three fields.
 */
package com.dorrirel.business.ui.module.work.contactpicker.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class AdressBookActivity$$ViewBinder<T extends AdressBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.select_img, "field 'selectImg' and method 'setonClick'");
    target.selectImg = finder.castView(view, R.id.select_img, "field 'selectImg'");
    // DebouncingOnClickListener drops a click that arrives before an earlier one has finished, so
    // one tap runs setonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_rel, "field 'selectRel'");
    target.selectRel = finder.castView(view, R.id.select_rel, "field 'selectRel'");
  }

  /**
   * Clearing the fields lets the activity stop holding its views once the binding ends.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.selectImg = null;
    target.selectRel = null;
  }
}
