/*
 * Connects RegistorActivity's layout to its fields. bind looks up each view by id in source, casts
 * it to the field's declared type and assigns it to target, and it routes clicks on the confirm
 * button to target.click. unbind clears the same eight fields so the activity stops holding its
 * views. bind has to run after the content view is in place, because every lookup is required.
 */
package com.drarilin.business.module.registor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class RegistorActivity$$ViewBinder<T extends RegistorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // absent from source, so a layout missing any of these ids stops binding at that view and
    // later fields stay unassigned.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled, so a quick double tap sends one registration request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_companyname, "field 'et_companyname'");
    target.et_companyname = finder.castView(view, R.id.et_companyname, "field 'et_companyname'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_id_code, "field 'et_id_code'");
    target.et_id_code = finder.castView(view, R.id.et_id_code, "field 'et_id_code'");
    view = finder.findRequiredView(source, R.id.et_urgency_person, "field 'et_urgency_person'");
    target.et_urgency_person = finder.castView(view, R.id.et_urgency_person, "field 'et_urgency_person'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'll_company'");
    target.ll_company = finder.castView(view, R.id.ll_company, "field 'll_company'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the confirm
   * view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_confirm = null;
    target.et_companyname = null;
    target.et_username = null;
    target.et_id_code = null;
    target.et_urgency_person = null;
    target.et_mobile = null;
    target.ll_company = null;
  }
}
