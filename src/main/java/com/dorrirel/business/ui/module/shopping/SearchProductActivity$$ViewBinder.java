/*
 * Looks up the search screen's three views in a source and stores each one, cast to its widget
 * type, in the matching field of the target activity. unbind sets the same three fields back to
 * null.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class SearchProductActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.shopping.SearchProductActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent, and castView
   * checks the widget type. If the layout loses any of these ids, or changes its view class,
   * binding fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshGridView, "field 'pullToRefreshGridView'");
    target.pullToRefreshGridView = (PullToRefreshGridView) finder.castView(view, R.id.pullToRefreshGridView, "field 'pullToRefreshGridView'");
    view = finder.findRequiredView(source, R.id.iv_back_search, "field 'iv_back_search'");
    target.iv_back_search = (ImageView) finder.castView(view, R.id.iv_back_search, "field 'iv_back_search'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = (EditText) finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshGridView = null;
    target.iv_back_search = null;
    target.et_search_content = null;
  }
}
