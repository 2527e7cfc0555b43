/*
 * ButterKnife binder for DispatchListActivity. bind resolves seven required views by id and casts
 * each into the matching field of the activity. unbind sets all seven fields back to null. It
 * wires no listeners; the activity attaches its own after binding.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class DispatchListActivity$$ViewBinder<T extends DispatchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dipatch_list_view, "field 'dispatchListView'");
    target.dispatchListView = finder.castView(view, R.id.dipatch_list_view, "field 'dispatchListView'");
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
    target.emptyLl = finder.castView(view, R.id.empty_ll, "field 'emptyLl'");
    // The headerView field is filled from hx_id_header_rel_layout. castView converts the view to
    // the field's declared type, so the view at that id must fit the type declared in the
    // activity.
    view = finder.findRequiredView(source, R.id.hx_id_header_rel_layout, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.hx_id_header_rel_layout, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.title_msg_tx_tv, "field 'titleMsgTxTv'");
    target.titleMsgTxTv = finder.castView(view, R.id.title_msg_tx_tv, "field 'titleMsgTxTv'");
    view = finder.findRequiredView(source, R.id.hx_id_header_left_layout, "field 'hxIdHeaderLeftLayout'");
    target.hxIdHeaderLeftLayout = finder.castView(view, R.id.hx_id_header_left_layout, "field 'hxIdHeaderLeftLayout'");
    view = finder.findRequiredView(source, R.id.hx_id_header_title, "field 'hxIdHeaderTitle'");
    target.hxIdHeaderTitle = finder.castView(view, R.id.hx_id_header_title, "field 'hxIdHeaderTitle'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
  }

  /**
   * Clears every bound field. Listeners that the activity set on these views are left in place.
   */
  @Override public void unbind(T target) {
    target.dispatchListView = null;
    target.emptyLl = null;
    target.headerView = null;
    target.titleMsgTxTv = null;
    target.hxIdHeaderLeftLayout = null;
    target.hxIdHeaderTitle = null;
    target.emptyTv = null;
  }
}
