/*
 * Butter Knife binder for ContactWayActivity: bind finds each of the six views by ID, casts it,
 * and assigns it to the activity's field, and unbind clears all six fields. The company and
 * service telephone views also get click listeners that forward to the activity's click method.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class ContactWayActivity$$ViewBinder<T extends ContactWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_contact_person, "field 'tv_contact_person'");
    target.tv_contact_person = finder.castView(view, R.id.tv_contact_person, "field 'tv_contact_person'");
    // The description names both the field and the click method, so an error for a missing view
    // reports that both bindings needed it.
    view = finder.findRequiredView(source, R.id.tv_company_tel, "field 'tv_company_tel' and method 'click'");
    target.tv_company_tel = finder.castView(view, R.id.tv_company_tel, "field 'tv_company_tel'");
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // debounced, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_tel, "field 'tv_service_tel' and method 'click'");
    target.tv_service_tel = finder.castView(view, R.id.tv_service_tel, "field 'tv_service_tel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_fax, "field 'tv_company_fax'");
    target.tv_company_fax = finder.castView(view, R.id.tv_company_fax, "field 'tv_company_fax'");
    view = finder.findRequiredView(source, R.id.tv_compay_url, "field 'tv_compay_url'");
    target.tv_compay_url = finder.castView(view, R.id.tv_compay_url, "field 'tv_compay_url'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_contact_person = null;
    target.tv_company_tel = null;
    target.tv_service_tel = null;
    target.tv_company_fax = null;
    target.tv_compay_url = null;
  }
}
