/*
 * Wires MemberCentreActivity's views from its layout into its fields. Clicks on the apply text and
 * on the apply row both go to the same onClickTab handler. bind must run after the layout is set,
 * because each lookup is required and fails if the id is absent; unbind later clears the eight
 * view fields.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderViewUnlimit;

public class MemberCentreActivity$$ViewBinder<T extends MemberCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing, and castView
    // then checks the found view against the field's declared type.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.tv_company_tradetype, "field 'tv_company_tradetype'");
    target.tv_company_tradetype = finder.castView(view, R.id.tv_company_tradetype, "field 'tv_company_tradetype'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_apply_for, "field 'tv_apply_for' and method 'onClickTab'");
    target.tv_apply_for = finder.castView(view, R.id.tv_apply_for, "field 'tv_apply_for'");
    // The listener goes on the same view just stored in tv_apply_for, and the debouncing base
    // class filters rapid repeat taps before they reach onClickTab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    target.iv_vip = finder.castView(view, R.id.iv_vip, "field 'iv_vip'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    // rl_apply_for has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_apply_for, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickTab(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.iv_logo = null;
    target.tv_company_name = null;
    target.tv_company_tradetype = null;
    target.listView = null;
    target.tv_apply_for = null;
    target.iv_vip = null;
    target.iv_right = null;
  }
}
