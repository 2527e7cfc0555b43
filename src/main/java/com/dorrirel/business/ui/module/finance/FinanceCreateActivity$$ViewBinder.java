/*
 * ButterKnife binder for FinanceCreateActivity: bind looks up each view by id in the source, casts
 * it to the target field's type and stores it. It also attaches a debouncing click listener that
 * forwards to target.click on the confirm button and both selector rows, and unbind clears the
 * stored fields afterwards.
 */
package com.dorrirel.business.ui.module.finance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class FinanceCreateActivity$$ViewBinder<T extends FinanceCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_documents_code, "field 'tv_documents_code'");
    target.tv_documents_code = finder.castView(view, R.id.tv_documents_code, "field 'tv_documents_code'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'et_amount'");
    target.et_amount = finder.castView(view, R.id.et_amount, "field 'et_amount'");
    view = finder.findRequiredView(source, R.id.rl_select_documents, "field 'rl_select_documents' and method 'click'");
    target.rl_select_documents = finder.castView(view, R.id.rl_select_documents, "field 'rl_select_documents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The type row is bound only for clicks, so the target has no field for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.rl_select_type, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay on the views.
    target.headerView = null;
    target.tv_type = null;
    target.tv_confirm = null;
    target.tv_documents_code = null;
    target.et_amount = null;
    target.rl_select_documents = null;
  }
}
