/*
 * Connects a GoodsFragment to its two views in the inflated layout. bind looks up each required
 * view by id and casts it into the matching field of the target. unbind sets those fields back to
 * null.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GoodsFragment$$ViewBinder<T extends GoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing, so both ids
    // must be in the layout that is passed in as source.
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lv_goods'");
    target.lv_goods = finder.castView(view, R.id.lv_goods, "field 'lv_goods'");
    view = finder.findRequiredView(source, R.id.ll_show_no_content, "field 'll_show_no_content'");
    target.ll_show_no_content = finder.castView(view, R.id.ll_show_no_content, "field 'll_show_no_content'");
  }

  @Override public void unbind(T target) {
    target.lv_goods = null;
    target.ll_show_no_content = null;
  }
}
