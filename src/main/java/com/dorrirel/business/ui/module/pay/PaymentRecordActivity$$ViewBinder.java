/*
 * Binds the payment-record screen's header and pull-to-refresh list to their fields by required
 * lookup and cast, and sets both fields back to null on unbind.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PaymentRecordActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.pay.PaymentRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    // A missing id or wrong view type makes bind fail with an error naming pull_listview.
    view = (View) finder.findRequiredView(source, R.id.pull_listview, "field 'pull_listview'");
    target.pull_listview = (PullToRefreshListView) finder.castView(view, R.id.pull_listview, "field 'pull_listview'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.pull_listview = null;
  }
}
