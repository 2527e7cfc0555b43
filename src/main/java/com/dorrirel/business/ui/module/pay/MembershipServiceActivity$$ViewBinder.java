/*
 * Copies the membership screen's five views from a view source into the activity's fields, and
 * clears those fields again. bind looks up each id as a required view, casts it to the field's
 * type and assigns it. unbind sets the same five fields to null, so any use after unbind sees
 * null.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;

public class MembershipServiceActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.pay.MembershipServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted text passed with each id names the field in
    // the error raised when that id is missing or has the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = (View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = (TextView) finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.tv_default_package, "field 'tv_default_package'");
    target.tv_default_package = (TextView) finder.castView(view, R.id.tv_default_package, "field 'tv_default_package'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind filled, in the same order.
    target.headerView = null;
    target.iv_head = null;
    target.tv_company_name = null;
    target.listView = null;
    target.tv_default_package = null;
  }
}
