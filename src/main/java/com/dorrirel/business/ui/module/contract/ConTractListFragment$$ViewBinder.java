/*
 * Binds ConTractListFragment's list view for ButterKnife, failing if the id is missing, and unbind
 * nulls the field again.
 */
package com.dorrirel.business.ui.module.contract;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConTractListFragment$$ViewBinder<T extends ConTractListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contract_list_view, "field 'contractListView'");
    target.contractListView = finder.castView(view, R.id.contract_list_view, "field 'contractListView'");
  }

  @Override public void unbind(T target) {
    target.contractListView = null;
  }
}
