/*
 * Binds the header, the pull-to-refresh list and the empty-content placeholder of
 * ServiceWayActivity's layout to its fields, failing if any id is absent, and nulls those three
 * fields on unbind; no click handlers are attached here.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ServiceWayActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.serviceprovider.ServiceWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    // The cast target is PullToRefreshListView, so the layout must declare that view type for this
    // id.
    view = finder.findRequiredView(source, R.id.service_refresh_listview, "field 'service_refresh_listview'");
    target.service_refresh_listview = finder.castView(view, R.id.service_refresh_listview, "field 'service_refresh_listview'");
    view = finder.findRequiredView(source, R.id.ll_show_no_content, "field 'll_show_no_content'");
    target.ll_show_no_content = finder.castView(view, R.id.ll_show_no_content, "field 'll_show_no_content'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.service_refresh_listview = null;
    target.ll_show_no_content = null;
  }
}
