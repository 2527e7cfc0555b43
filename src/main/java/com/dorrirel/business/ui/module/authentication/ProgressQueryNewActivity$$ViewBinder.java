/*
 * Connects ProgressQueryNewActivity's layout views to its fields and routes two of them to its
 * click handler. bind looks up each view by resource id through the Finder, casts it into the
 * matching field, and gives tv_identification and ll_examine_prompt_extend a listener that calls
 * onClickTab. unbind sets every bound field back to null, so the activity stops holding the views.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * The type bound on T lets the same binder serve ProgressQueryNewActivity and any subclass of it.
 */
public class ProgressQueryNewActivity$$ViewBinder<T extends ProgressQueryNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_examine_prompt, "field 'tv_examine_prompt'");
    target.tv_examine_prompt = finder.castView(view, R.id.tv_examine_prompt, "field 'tv_examine_prompt'");
    view = finder.findRequiredView(source, R.id.tv_identification, "field 'tv_identification' and method 'onClickTab'");
    target.tv_identification = finder.castView(view, R.id.tv_identification, "field 'tv_identification'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the next activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_identity_status, "field 'iv_identity_status'");
    target.iv_identity_status = finder.castView(view, R.id.iv_identity_status, "field 'iv_identity_status'");
    // This row shares onClickTab with tv_identification, and onClickTab tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.ll_examine_prompt_extend, "field 'll_examine_prompt_extend' and method 'onClickTab'");
    target.ll_examine_prompt_extend = finder.castView(view, R.id.ll_examine_prompt_extend, "field 'll_examine_prompt_extend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_idcard, "field 'll_idcard'");
    target.ll_idcard = finder.castView(view, R.id.ll_idcard, "field 'll_idcard'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_idcard_num, "field 'tv_idcard_num'");
    target.tv_idcard_num = finder.castView(view, R.id.tv_idcard_num, "field 'tv_idcard_num'");
    view = finder.findRequiredView(source, R.id.tv_examine_prompt_extend, "field 'tv_examine_prompt_extend'");
    target.tv_examine_prompt_extend = finder.castView(view, R.id.tv_examine_prompt_extend, "field 'tv_examine_prompt_extend'");
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the click listeners set in bind stay attached to the views.
    target.headerView = null;
    target.tv_examine_prompt = null;
    target.tv_identification = null;
    target.iv_identity_status = null;
    target.ll_examine_prompt_extend = null;
    target.ll_idcard = null;
    target.tv_name = null;
    target.tv_idcard_num = null;
    target.tv_examine_prompt_extend = null;
  }
}
