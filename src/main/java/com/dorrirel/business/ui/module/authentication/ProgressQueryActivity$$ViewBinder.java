/*
 * Binds the header and the six status views of the verification progress screen into the
 * activity's fields. No listeners are set, so the screen takes no taps apart from the header's
 * back action, which the activity wires itself. unbind nulls the same seven fields.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class ProgressQueryActivity$$ViewBinder<T extends ProgressQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes bind fail with an
    // exception before any field after it is set.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_examine_prompt, "field 'tv_examine_prompt'");
    target.tv_examine_prompt = finder.castView(view, R.id.tv_examine_prompt, "field 'tv_examine_prompt'");
    view = finder.findRequiredView(source, R.id.tv_examine_result, "field 'tv_examine_result'");
    target.tv_examine_result = finder.castView(view, R.id.tv_examine_result, "field 'tv_examine_result'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'");
    target.iv_line = finder.castView(view, R.id.iv_line, "field 'iv_line'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.iv_show, "field 'iv_show'");
    view = finder.findRequiredView(source, R.id.iv_examine_status, "field 'iv_examine_status'");
    target.iv_examine_status = finder.castView(view, R.id.iv_examine_status, "field 'iv_examine_status'");
    // ll_is_show is the container the activity reveals once a status reply with code 200 arrives.
    view = finder.findRequiredView(source, R.id.ll_is_show, "field 'll_is_show'");
    target.ll_is_show = finder.castView(view, R.id.ll_is_show, "field 'll_is_show'");
  }

  /**
   * After this call the activity's view fields are null, so any status callback that arrives later
   * would fail when it touches them.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_examine_prompt = null;
    target.tv_examine_result = null;
    target.iv_line = null;
    target.iv_show = null;
    target.iv_examine_status = null;
    target.ll_is_show = null;
  }
}
