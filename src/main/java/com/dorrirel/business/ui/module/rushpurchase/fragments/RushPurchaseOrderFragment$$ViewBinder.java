/*
 * Binds the fragment's pull_gridview field to the view with id pull_gridview and sets it back to
 * null on unbind. findRequiredView fails the bind if that id is missing, and castView converts the
 * found View to the field's type.
 */
package com.dorrirel.business.ui.module.rushpurchase.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class RushPurchaseOrderFragment$$ViewBinder<T extends RushPurchaseOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_gridview, "field 'pull_gridview'");
    target.pull_gridview = finder.castView(view, R.id.pull_gridview, "field 'pull_gridview'");
  }

  @Override public void unbind(T target) {
    target.pull_gridview = null;
  }
}
