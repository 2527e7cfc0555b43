/*
 * Looks up the header view and the pull-to-refresh list by id in the given source and assigns them
 * to the activity's fields; unbind sets both fields back to null.
 */
package com.dorrirel.business.ui.module.im;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewBusinessActivity$$ViewBinder<T extends NewBusinessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must hold both views; the
        // quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.listview = null;
    }
}
