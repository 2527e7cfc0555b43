/*
 * Wires FeedBackActivity's views. bind looks up the header, the text input, the remaining-count
 * label and the confirm button by id and stores them on target. The confirm button gets a
 * debounced listener that forwards to target.onClickTab. unbind nulls all four fields.
 */
package com.dorrirel.business.ui.module.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_remainSize, "field 'tv_remainSize'");
    target.tv_remainSize = finder.castView(view, R.id.tv_remainSize, "field 'tv_remainSize'");
    // The debounce keeps a double tap on confirm from sending the same feedback twice.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickTab'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  /**
   * Clears all four views bound above, in the same order.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.et_content = null;
    target.tv_remainSize = null;
    target.tv_confirm = null;
  }
}
