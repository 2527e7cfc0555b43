/*
 * Binds the activity's views to the fields of a BuySellActivity by resource id, and clears those
 * fields again. bind looks up each view through the finder, casts it to the field's declared type
 * and stores it. For the three tab labels and the more icon, bind also installs a debouncing click
 * listener that passes the clicked view to tabClick or click. unbind nulls the same twelve fields
 * so the target stops holding view references.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.widget.buysellview.PluginScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class BuySellActivity$$ViewBinder<T extends BuySellActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses the single local view for every lookup. The quoted description strings go into the
   * finder's error message when a required view is missing or cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'pluginScrollView'");
    target.pluginScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'pluginScrollView'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    // This description names both the field and tabClick because this view receives a field and a
    // listener. All three tab labels route to the same handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'tabClick'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    // DebouncingOnClickListener suppresses a rapid second click, so a single tap does not run
    // tabClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'tabClick'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'tabClick'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tabClick(p0);
        }
      });
    // These views are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.all_ll, "field 'allLl'");
    target.allLl = finder.castView(view, R.id.all_ll, "field 'allLl'");
    view = finder.findRequiredView(source, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
    target.buySellEmptyLl = finder.castView(view, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The more icon forwards to click, which opens or closes the second-level popup.
    view = finder.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'click'");
    target.moreImg = finder.castView(view, R.id.more_img, "field 'moreImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // list_view is cast to the field's ListView type, although the field is named
    // pullToRefreshListView.
    view = finder.findRequiredView(source, R.id.list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.list_view, "field 'pullToRefreshListView'");
  }

  /**
   * unbind clears only the field references. Listeners set in bind stay attached to their views.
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
