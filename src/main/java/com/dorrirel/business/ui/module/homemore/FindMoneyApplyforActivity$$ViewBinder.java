/*
 * Binds FindMoneyApplyforActivity's header, submit button and five input fields from its layout by
 * resource id, and routes submit clicks to the activity's onClick. unbind clears all seven fields.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class FindMoneyApplyforActivity$$ViewBinder<T extends FindMoneyApplyforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The description names both the field and the method, because this one view backs tv_submit
    // and also the click handler; a missing id fails with that text.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap gives one onClick and so at most one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_companyname, "field 'et_companyname'");
    target.et_companyname = finder.castView(view, R.id.et_companyname, "field 'et_companyname'");
    view = finder.findRequiredView(source, R.id.et_contact_person, "field 'et_contact_person'");
    target.et_contact_person = finder.castView(view, R.id.et_contact_person, "field 'et_contact_person'");
    view = finder.findRequiredView(source, R.id.et_contact_tel, "field 'et_contact_tel'");
    target.et_contact_tel = finder.castView(view, R.id.et_contact_tel, "field 'et_contact_tel'");
    view = finder.findRequiredView(source, R.id.et_profession, "field 'et_profession'");
    target.et_profession = finder.castView(view, R.id.et_profession, "field 'et_profession'");
    view = finder.findRequiredView(source, R.id.et_current_area, "field 'et_current_area'");
    target.et_current_area = finder.castView(view, R.id.et_current_area, "field 'et_current_area'");
  }

  /**
   * The click listener stays on the view; only the activity's field references are dropped.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_submit = null;
    target.et_companyname = null;
    target.et_contact_person = null;
    target.et_contact_tel = null;
    target.et_profession = null;
    target.et_current_area = null;
  }
}
