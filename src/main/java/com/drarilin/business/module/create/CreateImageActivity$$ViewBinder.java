/*
 * Binds CreateImageActivity's six view fields from its layout and routes clicks on the confirm
 * text and on both upload rows to onClickTab. Those three views share one method, so onClickTab
 * has to branch on the clicked view's id. Each click listener is a DebouncingOnClickListener,
 * which drops further clicks until the current one has been handled.
 */
package com.drarilin.business.module.create;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

public class CreateImageActivity$$ViewBinder<T extends com.drarilin.business.module.create.CreateImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The description names both the field and the method because a missing view would break both
    // bindings at once.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickTab'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    // The listener must be attached before view is reassigned by the next findRequiredView; moved
    // after that call, it would land on the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    target.horizontalListView_pic = finder.castView(view, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    view = finder.findRequiredView(source, R.id.horizontalListView_video, "field 'horizontalListView_video'");
    target.horizontalListView_video = finder.castView(view, R.id.horizontalListView_video, "field 'horizontalListView_video'");
    view = finder.findRequiredView(source, R.id.rl_pic_upload, "field 'rl_pic_upload' and method 'onClickTab'");
    target.rl_pic_upload = finder.castView(view, R.id.rl_pic_upload, "field 'rl_pic_upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video_upload, "field 'rl_video_upload' and method 'onClickTab'");
    target.rl_video_upload = finder.castView(view, R.id.rl_video_upload, "field 'rl_video_upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_confirm = null;
    target.horizontalListView_pic = null;
    target.horizontalListView_video = null;
    target.rl_pic_upload = null;
    target.rl_video_upload = null;
  }
}
