/*
 * Binds the company search screen's views onto the activity through ButterKnife. bind looks up
 * each required view by resource id in the source and casts it into the matching field, and unbind
 * sets the same four fields back to null. The views must already exist when bind runs, so the
 * activity sets its layout first.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchCompanyActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.shopping.SearchCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, so a missing id is reported against that field;
    // findRequiredView fails instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.ll_show_no_content, "field 'll_show_no_content'");
    target.ll_show_no_content = finder.castView(view, R.id.ll_show_no_content, "field 'll_show_no_content'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    view = finder.findRequiredView(source, R.id.iv_back_search, "field 'iv_back_search'");
    target.iv_back_search = finder.castView(view, R.id.iv_back_search, "field 'iv_back_search'");
  }

  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.ll_show_no_content = null;
    target.et_search_content = null;
    target.iv_back_search = null;
  }
}
