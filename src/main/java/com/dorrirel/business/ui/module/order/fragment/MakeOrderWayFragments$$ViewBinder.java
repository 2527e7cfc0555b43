/*
 * Copies the fragment's two pull-to-refresh list views out of an inflated layout into its fields,
 * and clears them again in unbind.
 */
package com.dorrirel.business.ui.module.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MakeOrderWayFragments$$ViewBinder<T extends MakeOrderWayFragments> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so bind only
    // succeeds on a layout holding both lists.
    view = finder.findRequiredView(source, R.id.contract_list_view, "field 'contractListView'");
    target.contractListView = finder.castView(view, R.id.contract_list_view, "field 'contractListView'");
    view = finder.findRequiredView(source, R.id.friend_refresh_lv, "field 'friend_refresh_lv'");
    target.friend_refresh_lv = finder.castView(view, R.id.friend_refresh_lv, "field 'friend_refresh_lv'");
  }

  @Override public void unbind(T target) {
    target.contractListView = null;
    target.friend_refresh_lv = null;
  }
}
