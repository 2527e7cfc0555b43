/*
 * Implements ButterKnife's ViewBinder for the bill-details screen. bind finds the required header
 * and pull-to-refresh list views in source by id and casts them into the target's fields. unbind
 * sets both fields back to null so the activity stops referencing the views after unbinding.
 */
package com.drarilin.business.module.waybill;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarilin.business.ui.view.HeaderView;

public class OpenBillDetailsActivity$$ViewBinder<T extends OpenBillDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with its quoted field description if the layout lacks
        // the id.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void unbind(T target) {
        target.headerView = null;
        target.pullToRefreshListView = null;
    }
}
