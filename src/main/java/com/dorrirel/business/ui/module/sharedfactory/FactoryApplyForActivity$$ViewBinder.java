/*
 * Connects the six bound fields of FactoryApplyForActivity to views in its layout: bind looks each
 * id up and casts it to the field's declared type, and unbind sets them all back to null so the
 * activity no longer holds the views.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;

public class FactoryApplyForActivity$$ViewBinder<T extends FactoryApplyForActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids stops binding with an error
    // naming the field; et_contact_addr is cast to TextView, matching its field type.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'et_company_name'");
    target.et_company_name = finder.castView(view, R.id.et_company_name, "field 'et_company_name'");
    view = finder.findRequiredView(source, R.id.et_contact_person, "field 'et_contact_person'");
    target.et_contact_person = finder.castView(view, R.id.et_contact_person, "field 'et_contact_person'");
    view = finder.findRequiredView(source, R.id.et_contact_tel, "field 'et_contact_tel'");
    target.et_contact_tel = finder.castView(view, R.id.et_contact_tel, "field 'et_contact_tel'");
    view = finder.findRequiredView(source, R.id.et_contact_addr, "field 'et_contact_addr'");
    target.et_contact_addr = finder.castView(view, R.id.et_contact_addr, "field 'et_contact_addr'");
    view = finder.findRequiredView(source, R.id.tv_apply_for, "field 'tv_apply_for'");
    target.tv_apply_for = finder.castView(view, R.id.tv_apply_for, "field 'tv_apply_for'");
  }

  @Override
  public void unbind(T target) {
    // After this runs the activity's view fields are null and must not be used until bind runs
    // again.
    target.headerView = null;
    target.et_company_name = null;
    target.et_contact_person = null;
    target.et_contact_tel = null;
    target.et_contact_addr = null;
    target.tv_apply_for = null;
  }
}
