/*
 * Connects MyFragment's layout views to its fields and routes every menu row's clicks to its
 * single click(View) method. bind looks each view up by id, stores it in the matching field and,
 * for the clickable rows, attaches a listener that calls target.click. unbind clears those fields
 * afterwards.
 */
package com.dorrirel.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, and the message text names the field
   * or method that needed it. castView converts the view to the field's declared type. The one
   * local view is reused, so each listener goes onto the row that was looked up just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.rl_account_security, "field 'rl_account_security' and method 'click'");
    target.rl_account_security = finder.castView(view, R.id.rl_account_security, "field 'rl_account_security'");
    // DebouncingOnClickListener lets through one click and drops rapid repeats, so a double tap
    // does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback' and method 'click'");
    target.rl_feedback = finder.castView(view, R.id.rl_feedback, "field 'rl_feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_my, "field 'rl_about_my' and method 'click'");
    target.rl_about_my = finder.castView(view, R.id.rl_about_my, "field 'rl_about_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_exit_login, "field 'rl_exit_login' and method 'click'");
    target.rl_exit_login = finder.castView(view, R.id.rl_exit_login, "field 'rl_exit_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version_check, "field 'rl_version_check' and method 'click'");
    target.rl_version_check = finder.castView(view, R.id.rl_version_check, "field 'rl_version_check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top' and method 'click'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // rl_driver_login and rl_my_service have no field in MyFragment, so they are only looked up to
    // receive a click listener.
    view = finder.findRequiredView(source, R.id.rl_driver_login, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_service, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the ten view fields are cleared. The click listeners stay on their views, which keep a
   * reference to target until those views are gone.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_username = null;
    target.tv_company_name = null;
    target.rl_account_security = null;
    target.rl_feedback = null;
    target.rl_about_my = null;
    target.rl_exit_login = null;
    target.rl_version_check = null;
    target.ll_top = null;
    target.iv_head = null;
  }
}
