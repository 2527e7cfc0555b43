/*
 * Connects the headerView and ninePictureView fields of PreviewActivity to the views with matching
 * ids in source, and sets both back to null on unbind. findRequiredView raises an error naming the
 * field when an id is absent, so bind must run after the layout has been set.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.image.NoScrollGridView;
import com.dorrirel.business.ui.view.HeaderView;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.ninePictureView, "field 'ninePictureView'");
    target.ninePictureView = finder.castView(view, R.id.ninePictureView, "field 'ninePictureView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.ninePictureView = null;
  }
}
