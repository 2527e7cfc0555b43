/*
 * Wires AccountSecurityActivity's header and two option rows. bind looks up each required view by
 * id, stores it on target, and gives both rows a debounced listener that calls target.click.
 * unbind clears the three fields again.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // Both rows go to the same click method, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.rl_edit_pwd, "field 'rl_edit_pwd' and method 'click'");
    target.rl_edit_pwd = finder.castView(view, R.id.rl_edit_pwd, "field 'rl_edit_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_find_pwd, "field 'rl_find_pwd' and method 'click'");
    target.rl_find_pwd = finder.castView(view, R.id.rl_find_pwd, "field 'rl_find_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.rl_edit_pwd = null;
    target.rl_find_pwd = null;
  }
}
