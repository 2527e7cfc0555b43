/*
 * Binds the five views of a Fragments instance from its inflated layout and sends clicks on three
 * of them to onClickTab. bind must run on the layout root before the fragment reads these fields.
 * unbind clears the same five fields so the fragment stops holding the views.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class Fragments$$ViewBinder<T extends com.dorrirel.business.ui.module.authentication.Fragments> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its description string if the id is absent from
    // source, so all five ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.ll_dot = finder.castView(view, R.id.ll_dot, "field 'll_dot'");
    // tv_next, tv_up and iv_upload share one onClickTab, which tells them apart by view id; the
    // debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickTab'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'onClickTab'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClickTab'");
    target.iv_upload = finder.castView(view, R.id.iv_upload, "field 'iv_upload'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTab(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ll_dot = null;
    target.tv_next = null;
    target.tv_up = null;
    target.tv_prompt = null;
    target.iv_upload = null;
  }
}
