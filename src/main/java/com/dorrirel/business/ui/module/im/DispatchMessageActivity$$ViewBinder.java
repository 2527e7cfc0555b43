/*
 * Binds the activity's two annotated fields by id: bind looks up each view in source, casts it to
 * the field's type and assigns it, while unbind sets both fields back to null.
 */
package com.dorrirel.business.ui.module.im;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class DispatchMessageActivity$$ViewBinder<T extends DispatchMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.dispatch_msg_list_view, "field 'dispatchMsgListView'");
    target.dispatchMsgListView = finder.castView(view, R.id.dispatch_msg_list_view, "field 'dispatchMsgListView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.dispatchMsgListView = null;
  }
}
