/*
 * Wires FindDriverActivity's five view fields (header, banner, pull-to-refresh scroll view, list
 * and empty-state layout) to the views with the matching ids, and clears them again on unbind. The
 * fields are assigned directly from this class, so the activity declares them without private
 * access in the same package.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class FindDriverActivity$$ViewBinder<T extends FindDriverActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description if its id is absent from
     * the layout, and castView converts the found view to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
        target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
        view = finder.findRequiredView(source, R.id.pulltorefresh_scroll_view, "field 'pullToRefreshScrollView'");
        target.pullToRefreshScrollView = finder.castView(view, R.id.pulltorefresh_scroll_view, "field 'pullToRefreshScrollView'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
        target.buySellEmptyLl = finder.castView(view, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
    }

    /**
     * Clearing every field drops the activity's references to its views once unbound.
     */
    @Override public void unbind(T target) {
        target.headerView = null;
        target.rollHeaderView = null;
        target.pullToRefreshScrollView = null;
        target.listView = null;
        target.buySellEmptyLl = null;
    }
}
