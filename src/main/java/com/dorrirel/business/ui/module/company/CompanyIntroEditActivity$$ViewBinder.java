/*
 * Binds CompanyIntroEditActivity's views from its layout into the activity's fields, and sends
 * clicks on the upload image and the save text to onClickTab. bind looks up each id as a required
 * view, casts it to the field's type and assigns it. unbind nulls the same eight fields.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;

public class CompanyIntroEditActivity$$ViewBinder<T extends CompanyIntroEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. The description string names the field for that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClickTab'");
    target.iv_upload = finder.castView(view, R.id.iv_upload, "field 'iv_upload'");
    // The listener passes the clicked view on, so onClickTab tells upload from save by the view's
    // id. The same handler is attached to tv_save below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_remainSize, "field 'tv_remainSize'");
    target.tv_remainSize = finder.castView(view, R.id.tv_remainSize, "field 'tv_remainSize'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClickTab'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // Save shares the upload handler. Debouncing drops a tap that arrives too soon after the
    // previous one, so a quick double tap on save does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tv_explain'");
    target.tv_explain = finder.castView(view, R.id.tv_explain, "field 'tv_explain'");
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
  }

  /**
   * Nulls the fields in the order bind set them. The click listeners set in bind are not removed
   * from the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.iv_upload = null;
    target.et_content = null;
    target.tv_remainSize = null;
    target.tv_save = null;
    target.tv_explain = null;
    target.rollHeaderView = null;
    target.video_view = null;
  }
}
