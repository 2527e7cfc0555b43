/*
 * Binds the activity's annotated view fields to the views in its layout and wires the commit
 * button to the activity's commit method. bind looks up each view by id, casts it to the field's
 * type and stores it on the target. unbind nulls the same seven fields. The commit click goes
 * through a DebouncingOnClickListener, so quick repeated taps are filtered out before commit runs.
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

public class ServicePurchaseOrderActivity$$ViewBinder<T extends ServicePurchaseOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tab_ll, "field 'tabLl'");
    target.tabLl = finder.castView(view, R.id.tab_ll, "field 'tabLl'");
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    // This one lookup serves both the commitTv field and the click handler, which is why its
    // description names the method as well.
    view = finder.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'commit'");
    target.commitTv = finder.castView(view, R.id.commit_tv, "field 'commitTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.service_purchase_list_empty_ll, "field 'servicePurchaseListEmptyLl'");
    target.servicePurchaseListEmptyLl = finder.castView(view, R.id.service_purchase_list_empty_ll, "field 'servicePurchaseListEmptyLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the click listener set in
    // bind remains on the view itself.
    target.tabLl = null;
    target.headerView = null;
    target.expandableListView = null;
    target.priceTv = null;
    target.numTv = null;
    target.commitTv = null;
    target.servicePurchaseListEmptyLl = null;
  }
}
