/*
 * Fills the four annotated view fields of MySelfActivity from its layout and clears them again on
 * unbind. Each lookup goes through findRequiredView, so a layout lacking any of these ids fails
 * binding with the quoted field description instead of leaving a field null.
 */
package com.drarilin.business.module.centre;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class MySelfActivity$$ViewBinder<T extends com.drarilin.business.module.centre.MySelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
    target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
    view = finder.findRequiredView(source, R.id.manage_name_tv, "field 'manageNameTv'");
    target.manageNameTv = finder.castView(view, R.id.manage_name_tv, "field 'manageNameTv'");
    view = finder.findRequiredView(source, R.id.manage_phone_tv, "field 'managePhoneTv'");
    target.managePhoneTv = finder.castView(view, R.id.manage_phone_tv, "field 'managePhoneTv'");
  }

  /**
   * Only the four fields are nulled, because bind set no listeners and there is nothing else to
   * undo.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.companyNameTv = null;
    target.manageNameTv = null;
    target.managePhoneTv = null;
  }
}
