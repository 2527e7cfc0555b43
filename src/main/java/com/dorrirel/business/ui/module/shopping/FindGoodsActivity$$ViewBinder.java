/*
 * Connects the find-goods screen's layout views to the activity's fields and click handlers, and
 * releases them again. bind looks up each view by resource id through the finder, casts it to the
 * field's type and stores it on the target. The three tab labels route to tabClick and the more
 * icon to click, each through a debouncing listener. unbind nulls the same twelve fields, so it
 * belongs after bind.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.widget.buysellview.PluginScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class FindGoodsActivity$$ViewBinder<T extends FindGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view listed here must exist in the layout; the string only names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'pluginScrollView'");
    target.pluginScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'pluginScrollView'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'tabClick'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    // The debouncing wrapper drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach tabClick once; all three labels share that one handler, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'tabClick'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'tabClick'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_ll, "field 'allLl'");
    target.allLl = finder.castView(view, R.id.all_ll, "field 'allLl'");
    view = finder.findRequiredView(source, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
    target.buySellEmptyLl = finder.castView(view, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'click'");
    target.moreImg = finder.castView(view, R.id.more_img, "field 'moreImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The view under list_view is stored in pullToRefreshListView, which the activity declares as
    // a GridView, so castView checks against that type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.list_view, "field 'pullToRefreshListView'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.pluginScrollView = null;
    target.linearlayout = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.allLl = null;
    target.buySellEmptyLl = null;
    target.rollHeaderView = null;
    target.scrollView = null;
    target.moreImg = null;
    target.pullToRefreshListView = null;
  }
}
