/*
 * Binds five views of the second registration screen into RegistorTwoActivity's fields. Taps on
 * tv_confirm and iv_select_identity go to onClickTab through debouncing listeners, and unbind
 * nulls the same five fields. Each lookup requires the id to be present in the inflated layout,
 * and the description strings name the field, and the method where there is one, for the error
 * raised when an id is missing.
 */
package com.dorrirel.business.ui.module.registor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class RegistorTwoActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.registor.RegistorTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'et_company'");
    target.et_company = finder.castView(view, R.id.et_company, "field 'et_company'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickTab'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    // Debouncing drops rapid repeat taps, so a double tap on confirm sends only one registration
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // tv_identity_show gets no listener; it only shows the identity chosen through
    // iv_select_identity.
    view = finder.findRequiredView(source, R.id.tv_identity_show, "field 'tv_identity_show'");
    target.tv_identity_show = finder.castView(view, R.id.tv_identity_show, "field 'tv_identity_show'");
    view = finder.findRequiredView(source, R.id.iv_select_identity, "field 'iv_select_identity' and method 'onClickTab'");
    target.iv_select_identity = finder.castView(view, R.id.iv_select_identity, "field 'iv_select_identity'");
    // The identity picker shares onClickTab with the confirm button, and the two are told apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned.
    target.headerView = null;
    target.et_company = null;
    target.tv_confirm = null;
    target.tv_identity_show = null;
    target.iv_select_identity = null;
  }
}
