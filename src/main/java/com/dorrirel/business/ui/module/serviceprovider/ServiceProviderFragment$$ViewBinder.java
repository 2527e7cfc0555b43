/*
 * Connects ServiceProviderFragment's lv_goods field to the R.id.lv_goods view in bind and clears
 * the field again in unbind.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ServiceProviderFragment$$ViewBinder<T extends ServiceProviderFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the view is absent, and
        // castView then checks that it is a PullToRefreshListView.
        view = (View) finder.findRequiredView(source, R.id.lv_goods, "field 'lv_goods'");
        target.lv_goods = (PullToRefreshListView) finder.castView(view, R.id.lv_goods, "field 'lv_goods'");
    }

    @Override public void unbind(T target) {
        target.lv_goods = null;
    }
}
