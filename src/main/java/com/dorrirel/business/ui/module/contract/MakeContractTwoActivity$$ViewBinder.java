/*
 * Binds the six view fields of MakeContractTwoActivity to views looked up by id in the given
 * source. It also routes clicks on the two upload rows and the next button to the activity's
 * onClickTab. bind must run before any of those fields are read. unbind nulls all six fields so
 * the activity no longer holds the views.
 */
package com.dorrirel.business.ui.module.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

public class MakeContractTwoActivity$$ViewBinder<T extends MakeContractTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text only names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.rl_contract_upload, "field 'rl_contract_upload' and method 'onClickTab'");
    target.rl_contract_upload = finder.castView(view, R.id.rl_contract_upload, "field 'rl_contract_upload'");
    // DebouncingOnClickListener collapses rapid repeat taps into a single doClick. A quick double
    // tap therefore reaches onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_attament_upload, "field 'rl_attament_upload' and method 'onClickTab'");
    target.rl_attament_upload = finder.castView(view, R.id.rl_attament_upload, "field 'rl_attament_upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickTab'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // iv_contract gets no listener. The activity only sets its image and visibility.
    view = finder.findRequiredView(source, R.id.iv_contract, "field 'iv_contract'");
    target.iv_contract = finder.castView(view, R.id.iv_contract, "field 'iv_contract'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.horizontalListView = null;
    target.rl_contract_upload = null;
    target.rl_attament_upload = null;
    target.tv_next = null;
    target.iv_contract = null;
  }
}
