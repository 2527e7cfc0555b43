/*
 * Connects PreviewVideoActivity's headerView and gridView fields to the views with those ids in
 * source, and nulls them on unbind. Because each lookup is required, a layout lacking either id
 * makes bind fail with the field name given in the description string.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class PreviewVideoActivity$$ViewBinder<T extends PreviewVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.gridView = null;
  }
}
