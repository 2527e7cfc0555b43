/*
 * Connects each bound field of ServiceOrderDetailActivity to its view in the activity's layout and
 * wires one click handler. bind looks up every id through the Finder, casts the view to the
 * field's type and stores it on the target. The click on the price input view is forwarded to the
 * activity's priceTv(View) method. unbind sets the same fifteen fields back to null, so the views
 * must be bound again before any of them is used.
 */
package com.dorrirel.business.ui.module.serviceorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class ServiceOrderDetailActivity$$ViewBinder<T extends ServiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not found in source, and castView fails when the view is
   * not of the field's type. A layout change that removes or retypes one of these views therefore
   * breaks at bind time instead of later. The quoted description strings only feed those failure
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = (CircleImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
    target.companyNameTv = (TextView) finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = (TextView) finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.make_content_tv, "field 'makeContentTv'");
    target.makeContentTv = (TextView) finder.castView(view, R.id.make_content_tv, "field 'makeContentTv'");
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = (HorizontalListView) finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.service_order_detail_list_view, "field 'serviceOrderListView'");
    target.serviceOrderListView = (ListView) finder.castView(view, R.id.service_order_detail_list_view, "field 'serviceOrderListView'");
    view = finder.findRequiredView(source, R.id.service_order_id_tv, "field 'serviceOrderIdTv'");
    target.serviceOrderIdTv = (TextView) finder.castView(view, R.id.service_order_id_tv, "field 'serviceOrderIdTv'");
    view = finder.findRequiredView(source, R.id.service_detail_img_ll, "field 'serviceDetailImgLl'");
    target.serviceDetailImgLl = (LinearLayout) finder.castView(view, R.id.service_detail_img_ll, "field 'serviceDetailImgLl'");
    view = finder.findRequiredView(source, R.id.service_order_sure_tv, "field 'serviceOrderSureTv'");
    target.serviceOrderSureTv = (TextView) finder.castView(view, R.id.service_order_sure_tv, "field 'serviceOrderSureTv'");
    view = finder.findRequiredView(source, R.id.service_order_sure_ll, "field 'serviceOrderSureLl'");
    target.serviceOrderSureLl = (LinearLayout) finder.castView(view, R.id.service_order_sure_ll, "field 'serviceOrderSureLl'");
    view = finder.findRequiredView(source, R.id.service_order_input_rel, "field 'serviceOrderInputRel'");
    target.serviceOrderInputRel = (RelativeLayout) finder.castView(view, R.id.service_order_input_rel, "field 'serviceOrderInputRel'");
    // This view fills a field and also gets a listener. The method priceTv called below is a
    // different member from the TextView field priceTv bound earlier: the method opens the price
    // editor, while the field shows the total price.
    view = finder.findRequiredView(source, R.id.service_order_price_edt, "field 'service_order_price_edt' and method 'priceTv'");
    target.service_order_price_edt = (TextView) finder.castView(view, R.id.service_order_price_edt, "field 'service_order_price_edt'");
    // The debouncing listener swallows clicks that follow the first one in quick succession, so
    // rapid taps reach priceTv once rather than stacking several editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.priceTv(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.service_scroll_ll, "field 'serviceScrollLl'");
    target.serviceScrollLl = (LinearLayout) finder.castView(view, R.id.service_scroll_ll, "field 'serviceScrollLl'");
  }

  /**
   * Only the field references are cleared here; the click listener installed in bind stays
   * attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.headImg = null;
    target.companyNameTv = null;
    target.priceTv = null;
    target.makeContentTv = null;
    target.horizontalListView = null;
    target.serviceOrderListView = null;
    target.serviceOrderIdTv = null;
    target.serviceDetailImgLl = null;
    target.serviceOrderSureTv = null;
    target.serviceOrderSureLl = null;
    target.serviceOrderInputRel = null;
    target.service_order_price_edt = null;
    target.scrollView = null;
    target.serviceScrollLl = null;
  }
}
