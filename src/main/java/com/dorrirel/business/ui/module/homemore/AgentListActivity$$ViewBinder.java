/*
 * Wires AgentListActivity's seven view fields to the views in its layout, looking each one up by
 * resource id and casting it to the field's type, and clears them again on unbind. bind has to run
 * after the layout is set, because every lookup is required and fails if its id is absent.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AgentListActivity$$ViewBinder<T extends AgentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is not in the source, so
    // a layout that lacks any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view = finder.findRequiredView(source, R.id.ll_show_no_content, "field 'll_show_no_content'");
    target.ll_show_no_content = finder.castView(view, R.id.ll_show_no_content, "field 'll_show_no_content'");
  }

  /**
   * Nulling each field drops the activity's references to its views, so any field read after this
   * call is null.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.listview = null;
    target.rl_title = null;
    target.tv_cancle = null;
    target.et_search_content = null;
    target.iv_clear = null;
    target.ll_show_no_content = null;
  }
}
