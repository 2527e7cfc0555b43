/*
 * Binds the edit-company-info screen's views to the activity's fields and routes taps on the save
 * button and four rows to the activity's click method. bind must run after the layout is inflated,
 * since it looks up every view by id in source. unbind clears the same thirteen fields again, so
 * the activity should not touch them after that.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * Butter Knife 的 ViewBinder
 */
public class CompanyInfoEditActivity$$ViewBinder<T extends CompanyInfoEditActivity> implements ViewBinder<T> {
  /**
   * Each pair of lines looks up one required view, casts it to the field's declared type and
   * stores it. The string argument only labels the field in the exception that Butter Knife throws
   * when the id is missing or the cast fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'click'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on save starts one save request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reg_time, "field 'tv_reg_time'");
    target.tv_reg_time = finder.castView(view, R.id.tv_reg_time, "field 'tv_reg_time'");
    view = finder.findRequiredView(source, R.id.tv_company_type, "field 'tv_company_type'");
    target.tv_company_type = finder.castView(view, R.id.tv_company_type, "field 'tv_company_type'");
    view = finder.findRequiredView(source, R.id.tv_company_mode, "field 'tv_company_mode'");
    target.tv_company_mode = finder.castView(view, R.id.tv_company_mode, "field 'tv_company_mode'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tv_addr'");
    target.tv_addr = finder.castView(view, R.id.tv_addr, "field 'tv_addr'");
    // All four rows and tv_save share one listener target, click(View), which tells them apart by
    // the view id.
    view = finder.findRequiredView(source, R.id.rl_company_type, "field 'rl_company_type' and method 'click'");
    target.rl_company_type = finder.castView(view, R.id.rl_company_type, "field 'rl_company_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reg_year, "field 'rl_reg_year' and method 'click'");
    target.rl_reg_year = finder.castView(view, R.id.rl_reg_year, "field 'rl_reg_year'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company_mode, "field 'rl_company_mode' and method 'click'");
    target.rl_company_mode = finder.castView(view, R.id.rl_company_mode, "field 'rl_company_mode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_addr, "field 'rl_addr' and method 'click'");
    target.rl_addr = finder.castView(view, R.id.rl_addr, "field 'rl_addr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three text inputs get no click listener; the activity watches them for text changes
    // itself.
    view = finder.findRequiredView(source, R.id.et_cateid, "field 'et_cateid'");
    target.et_cateid = finder.castView(view, R.id.et_cateid, "field 'et_cateid'");
    view = finder.findRequiredView(source, R.id.et_bussiness, "field 'et_bussiness'");
    target.et_bussiness = finder.castView(view, R.id.et_bussiness, "field 'et_bussiness'");
    view = finder.findRequiredView(source, R.id.et_reg_money, "field 'et_reg_money'");
    target.et_reg_money = finder.castView(view, R.id.et_reg_money, "field 'et_reg_money'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_save = null;
    target.tv_reg_time = null;
    target.tv_company_type = null;
    target.tv_company_mode = null;
    target.tv_addr = null;
    target.rl_company_type = null;
    target.rl_reg_year = null;
    target.rl_company_mode = null;
    target.rl_addr = null;
    target.et_cateid = null;
    target.et_bussiness = null;
    target.et_reg_money = null;
  }
}
