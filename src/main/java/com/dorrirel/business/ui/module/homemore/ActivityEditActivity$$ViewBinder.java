/*
 * Wires the views of ActivityEditActivity's layout into its fields and routes two clicks to its
 * onClick. bind looks up each id in the source, casts it to the field's type and assigns it. The
 * submit button and the profession row get debouncing listeners that forward to target.onClick.
 * unbind clears the stored fields so the target no longer holds the views.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class ActivityEditActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.homemore.ActivityEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find its id; the description string is what ButterKnife reports in the error
   * when a required view is absent.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // The debouncing listener drops rapid repeat clicks, so one tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_companyname, "field 'et_companyname'");
    target.et_companyname = finder.castView(view, R.id.et_companyname, "field 'et_companyname'");
    view = finder.findRequiredView(source, R.id.et_contact_person, "field 'et_contact_person'");
    target.et_contact_person = finder.castView(view, R.id.et_contact_person, "field 'et_contact_person'");
    view = finder.findRequiredView(source, R.id.et_contact_tel, "field 'et_contact_tel'");
    target.et_contact_tel = finder.castView(view, R.id.et_contact_tel, "field 'et_contact_tel'");
    view = finder.findRequiredView(source, R.id.et_current_area, "field 'et_current_area'");
    target.et_current_area = finder.castView(view, R.id.et_current_area, "field 'et_current_area'");
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'tv_profession'");
    target.tv_profession = finder.castView(view, R.id.tv_profession, "field 'tv_profession'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    // The profession row is looked up only to attach the click listener and is never stored, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_select_profession, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.tv_submit = null;
    target.et_companyname = null;
    target.et_contact_person = null;
    target.et_contact_tel = null;
    target.et_current_area = null;
    target.tv_profession = null;
    target.et_desc = null;
  }
}
