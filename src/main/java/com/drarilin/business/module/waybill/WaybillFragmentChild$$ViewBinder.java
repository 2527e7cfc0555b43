/*
 * Fills the pullToRefresh_ListView field of a WaybillFragmentChild. bind looks up the view with
 * that id in source and casts it to the field's type, and unbind sets the field back to null.
 */
package com.drarilin.business.module.waybill;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WaybillFragmentChild$$ViewBinder<T extends WaybillFragmentChild> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises if source has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.pullToRefresh_ListView, "field 'pullToRefresh_ListView'");
    target.pullToRefresh_ListView = finder.castView(view, R.id.pullToRefresh_ListView, "field 'pullToRefresh_ListView'");
  }

  @Override public void unbind(T target) {
    target.pullToRefresh_ListView = null;
  }
}
