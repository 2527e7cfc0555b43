/*
 * Binds ComPanyActivity's header and three text views by id and sets no click listeners; unbind
 * clears all four fields. A layout that lacks any of these ids makes bind fail with an exception
 * that names the field.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class ComPanyActivity$$ViewBinder<T extends ComPanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // Each lookup is followed by a cast to the field's declared type, here TextView.
    view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
    target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.companyNameTv = null;
    target.nameTv = null;
    target.phoneTv = null;
  }
}
