/*
 * Connects AreaSelectActivity's headerView and gridView fields to the views with the matching ids
 * and clears them again on unbind. Bind must run after the activity has set its layout, or the
 * lookups find nothing.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class AreaSelectActivity$$ViewBinder<T extends AreaSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    }

    /**
     * Nulling both fields drops the activity's references to its views.
     */
    @Override public void unbind(T target) {
        target.headerView = null;
        target.gridView = null;
    }
}
