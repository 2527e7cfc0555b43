/*
 * Connects PurchaseOrderActivity's annotated view fields to their layout views and releases them
 * again. bind finds each required view by id in source, casts it to the field's type and stores it
 * on the target; the commit button also gets a click listener that calls target.commit(). unbind
 * sets every bound field back to null, so the activity must not use those fields afterwards.
 */
package com.dorrirel.business.ui.module.purchase;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

// Generated code from Butter Knife. Do not modify!
public class PurchaseOrderActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.purchase.PurchaseOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tab_ll, "field 'tabLl'");
    target.tabLl = (LinearLayout) finder.castView(view, R.id.tab_ll, "field 'tabLl'");
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = (TextView) finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = (TextView) finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'commit'");
    target.commitTv = (TextView) finder.castView(view, R.id.commit_tv, "field 'commitTv'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // call commit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commit();
        }
      });
    view = finder.findRequiredView(source, R.id.purchase_list_empty_ll, "field 'purchaseListEmptyLl'");
    target.purchaseListEmptyLl = (LinearLayout) finder.castView(view, R.id.purchase_list_empty_ll, "field 'purchaseListEmptyLl'");
  }

  @Override public void unbind(T target) {
    target.tabLl = null;
    target.headerView = null;
    target.expandableListView = null;
    target.priceTv = null;
    target.numTv = null;
    target.commitTv = null;
    target.purchaseListEmptyLl = null;
  }
}
