/*
 * Looks up the three views that CollectFragment marks with @Bind, casts them and assigns them to
 * its fields, and sets those fields back to null on unbind. Every lookup is required, so a layout
 * missing one of these ids fails at bind time with the quoted field name in the message.
 */
package com.dorrirel.business.ui.module.company.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CollectFragment$$ViewBinder<T extends CollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pull_to_refresh_listview'");
    target.pull_to_refresh_listview = (PullToRefreshListView) finder.castView(view, R.id.pull_to_refresh_listview, "field 'pull_to_refresh_listview'");
    view = finder.findRequiredView(source, R.id.tv_server_contact, "field 'tv_server_contact'");
    target.tv_server_contact = (TextView) finder.castView(view, R.id.tv_server_contact, "field 'tv_server_contact'");
    view = finder.findRequiredView(source, R.id.iv_empty_content, "field 'iv_empty_content'");
    target.iv_empty_content = (ImageView) finder.castView(view, R.id.iv_empty_content, "field 'iv_empty_content'");
  }

  @Override
  public void unbind(T target) {
    target.pull_to_refresh_listview = null;
    target.tv_server_contact = null;
    target.iv_empty_content = null;
  }
}
