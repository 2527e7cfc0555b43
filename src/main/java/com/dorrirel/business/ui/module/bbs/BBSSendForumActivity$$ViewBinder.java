/*
 * Wires the post-composer layout to its activity: bind looks up each required view by id, casts it
 * into the matching field, and attaches debounced click listeners that all forward to the single
 * click(View) handler, while unbind clears the view fields afterwards.
 */
package com.dorrirel.business.ui.module.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

public class BBSSendForumActivity$$ViewBinder<T extends BBSSendForumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than leaving a
   * null field; the string argument names the field or method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // The anonymity label and the check icon both get a field and a listener, so tapping either
    // one reaches the same toggle branch of click.
    view = finder.findRequiredView(source, R.id.tv_is_anonymity, "field 'tv_is_anonymity' and method 'click'");
    target.tv_is_anonymity = finder.castView(view, R.id.tv_is_anonymity, "field 'tv_is_anonymity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'click'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    target.horizontalListView_pic = finder.castView(view, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    // The confirm button and the picture icon are only wired for clicks and are not stored on the
    // target.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic_icon, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.click(view);
      }
    });
  }

  /**
   * Only the stored view fields are nulled; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.et_title = null;
    target.et_content = null;
    target.tv_is_anonymity = null;
    target.iv_check = null;
    target.horizontalListView_pic = null;
  }
}
