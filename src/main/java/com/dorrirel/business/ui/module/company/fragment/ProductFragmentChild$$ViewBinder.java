/*
 * Connects ProductFragmentChild's two annotated view fields to the inflated layout and clears them
 * again. bind looks up each required view by its resource id and casts it to the field's type.
 * unbind sets both fields to null.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ProductFragmentChild$$ViewBinder<T extends com.dorrirel.business.ui.module.company.fragment.ProductFragmentChild> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_torefresh_gridview, "field 'pull_torefresh_gridview'");
    target.pull_torefresh_gridview = finder.castView(view, R.id.pull_torefresh_gridview, "field 'pull_torefresh_gridview'");
    view = finder.findRequiredView(source, R.id.iv_empty_content, "field 'iv_empty_content'");
    target.iv_empty_content = finder.castView(view, R.id.iv_empty_content, "field 'iv_empty_content'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the fragment's references to the views, so it no longer holds on to them after
    // unbinding.
    target.pull_torefresh_gridview = null;
    target.iv_empty_content = null;
  }
}
