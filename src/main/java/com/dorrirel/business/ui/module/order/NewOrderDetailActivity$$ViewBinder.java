/*
 * Binds NewOrderDetailActivity's view fields to the views of its inflated layout and releases them
 * again. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. It also adds debounced click listeners that forward taps on the price view to priceTv
 * and taps on the header text view to AddSendOrder. unbind sets every field that bind assigned
 * back to null. bind must run after the layout has been inflated, because every lookup here is
 * required.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * T is bounded by NewOrderDetailActivity so the binder can write the activity's package-private
 * fields directly. A subclass of the activity can be passed as target too.
 */
public class NewOrderDetailActivity$$ViewBinder<T extends NewOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are looked up in source, such as an Activity or a View. The quoted
   * strings only name the field or method in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is absent, so
    // each id here must exist in the layout the activity inflates. castView fails when the view is
    // not of the field's type, a RecyclerView in this case.
    view = finder.findRequiredView(source, R.id.dispatch_detail_rv, "field 'dispatchDetailRv'");
    target.dispatchDetailRv = finder.castView(view, R.id.dispatch_detail_rv, "field 'dispatchDetailRv'");
    view = finder.findRequiredView(source, R.id.line_intent_v, "field 'lineIntentV'");
    // lineIntentV is declared as a plain View, so the found view is stored without castView.
    target.lineIntentV = view;
    view = finder.findRequiredView(source, R.id.detail_intent_cv, "field 'detailIntentCv'");
    target.detailIntentCv = finder.castView(view, R.id.detail_intent_cv, "field 'detailIntentCv'");
    view = finder.findRequiredView(source, R.id.hx_id_header_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.hx_id_header_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.order_detail_type, "field 'orderDetailType'");
    target.orderDetailType = finder.castView(view, R.id.order_detail_type, "field 'orderDetailType'");
    // Bound as a plain ListView; NewOrderDetailActivity.setText later sizes it through MyListView.
    view = finder.findRequiredView(source, R.id.order_detail_list_view, "field 'orderDetailListView'");
    target.orderDetailListView = finder.castView(view, R.id.order_detail_list_view, "field 'orderDetailListView'");
    view = finder.findRequiredView(source, R.id.iv_company, "field 'ivCompany'");
    target.ivCompany = finder.castView(view, R.id.iv_company, "field 'ivCompany'");
    view = finder.findRequiredView(source, R.id.order_detail_scroll_view, "field 'orderDetailScrollView'");
    target.orderDetailScrollView = finder.castView(view, R.id.order_detail_scroll_view, "field 'orderDetailScrollView'");
    view = finder.findRequiredView(source, R.id.order_detail_sure_tv, "field 'orderDetailSureTv'");
    target.orderDetailSureTv = finder.castView(view, R.id.order_detail_sure_tv, "field 'orderDetailSureTv'");
    // The description names both the field and the priceTv method because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.order_detail_price_edt, "field 'orderDetailPriceEdt' and method 'priceTv'");
    target.orderDetailPriceEdt = finder.castView(view, R.id.order_detail_price_edt, "field 'orderDetailPriceEdt'");
    // The debouncing listener ignores further clicks until a posted runnable re-enables them, so a
    // quick double tap calls priceTv only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The tapped view is passed on, and priceTv uses it as the anchor for its editor.
        target.priceTv(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_detail_sure_cv, "field 'orderDetailSureCv'");
    target.orderDetailSureCv = finder.castView(view, R.id.order_detail_sure_cv, "field 'orderDetailSureCv'");
    view = finder.findRequiredView(source, R.id.make_order_img, "field 'makeOrderImg'");
    target.makeOrderImg = finder.castView(view, R.id.make_order_img, "field 'makeOrderImg'");
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.order_detail_name_tv, "field 'orderDetialNameTv'");
    target.orderDetialNameTv = finder.castView(view, R.id.order_detail_name_tv, "field 'orderDetialNameTv'");
    view = finder.findRequiredView(source, R.id.name_phone_tv, "field 'namePhoneTv'");
    target.namePhoneTv = finder.castView(view, R.id.name_phone_tv, "field 'namePhoneTv'");
    view = finder.findRequiredView(source, R.id.order_detail_addr_tv, "field 'orderDetailAddrTv'");
    target.orderDetailAddrTv = finder.castView(view, R.id.order_detail_addr_tv, "field 'orderDetailAddrTv'");
    view = finder.findRequiredView(source, R.id.order_detail_num_tv, "field 'orderDetailNumTv'");
    target.orderDetailNumTv = finder.castView(view, R.id.order_detail_num_tv, "field 'orderDetailNumTv'");
    view = finder.findRequiredView(source, R.id.order_detail_order_name_tv, "field 'orderDetailOrderNameTv'");
    target.orderDetailOrderNameTv = finder.castView(view, R.id.order_detail_order_name_tv, "field 'orderDetailOrderNameTv'");
    view = finder.findRequiredView(source, R.id.order_detail_start_time_tv, "field 'orderDetailStartTimeTv'");
    target.orderDetailStartTimeTv = finder.castView(view, R.id.order_detail_start_time_tv, "field 'orderDetailStartTimeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_finish_time_tv, "field 'orderDetailFinishTimeTv'");
    target.orderDetailFinishTimeTv = finder.castView(view, R.id.order_detail_finish_time_tv, "field 'orderDetailFinishTimeTv'");
    // The resource id and the field name are spelled differently. The id must match the layout
    // resource, not the field.
    view = finder.findRequiredView(source, R.id.orer_detail_content_tv, "field 'orderDetailContentTv'");
    target.orderDetailContentTv = finder.castView(view, R.id.orer_detail_content_tv, "field 'orderDetailContentTv'");
    view = finder.findRequiredView(source, R.id.hx_id_header_rel_layout, "field 'hxIdHeaderLayout'");
    target.hxIdHeaderLayout = finder.castView(view, R.id.hx_id_header_rel_layout, "field 'hxIdHeaderLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_file_cv, "field 'orderDetailFileCv'");
    target.orderDetailFileCv = finder.castView(view, R.id.order_detail_file_cv, "field 'orderDetailFileCv'");
    view = finder.findRequiredView(source, R.id.input_rel, "field 'inputRel'");
    target.inputRel = finder.castView(view, R.id.input_rel, "field 'inputRel'");
    view = finder.findRequiredView(source, R.id.order_detail_cancel_tv, "field 'orderDetailCancelTv'");
    target.orderDetailCancelTv = finder.castView(view, R.id.order_detail_cancel_tv, "field 'orderDetailCancelTv'");
    view = finder.findRequiredView(source, R.id.title_msg_tx_img, "field 'titleMsgTxImg'");
    target.titleMsgTxImg = finder.castView(view, R.id.title_msg_tx_img, "field 'titleMsgTxImg'");
    view = finder.findRequiredView(source, R.id.hx_id_header_left_layout, "field 'leftLatyout'");
    target.leftLatyout = finder.castView(view, R.id.hx_id_header_left_layout, "field 'leftLatyout'");
    view = finder.findRequiredView(source, R.id.price_tv1, "field 'priceTv1'");
    target.priceTv1 = finder.castView(view, R.id.price_tv1, "field 'priceTv1'");
    view = finder.findRequiredView(source, R.id.price_tv2, "field 'priceTv2'");
    target.priceTv2 = finder.castView(view, R.id.price_tv2, "field 'priceTv2'");
    view = finder.findRequiredView(source, R.id.scroll_ll, "field 'scrollLl'");
    target.scrollLl = finder.castView(view, R.id.scroll_ll, "field 'scrollLl'");
    view = finder.findRequiredView(source, R.id.order_purchase_ll, "field 'orderPurchaseLl'");
    target.orderPurchaseLl = finder.castView(view, R.id.order_purchase_ll, "field 'orderPurchaseLl'");
    view = finder.findRequiredView(source, R.id.order_dispatch_ll, "field 'orderDisPatchLl'");
    target.orderDisPatchLl = finder.castView(view, R.id.order_dispatch_ll, "field 'orderDisPatchLl'");
    view = finder.findRequiredView(source, R.id.order_detail_type_img, "field 'orderDetailTypeImg'");
    target.orderDetailTypeImg = finder.castView(view, R.id.order_detail_type_img, "field 'orderDetailTypeImg'");
    view = finder.findRequiredView(source, R.id.order_dispatch_tv, "field 'orderDespatchTv'");
    target.orderDespatchTv = finder.castView(view, R.id.order_dispatch_tv, "field 'orderDespatchTv'");
    // One view again serves a field and a method, here AddSendOrder.
    view = finder.findRequiredView(source, R.id.title_msg_tx_tv, "field 'titleMsgTxTv' and method 'AddSendOrder'");
    target.titleMsgTxTv = finder.castView(view, R.id.title_msg_tx_tv, "field 'titleMsgTxTv'");
    // NewOrderDetailActivity.cancelOrder later calls setOnClickListener on this same view. A View
    // keeps only one click listener, so once the order has been rendered, taps open cancelOrder's
    // dialog instead of calling AddSendOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.AddSendOrder();
      }
    });
  }

  /**
   * Clears the fields that bind assigned, all 35 of them and in the same order, so the activity no
   * longer holds the views. Any code that reads these fields after unbind must expect null.
   * Listeners already set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.dispatchDetailRv = null;
    target.lineIntentV = null;
    target.detailIntentCv = null;
    target.titleTv = null;
    target.orderDetailType = null;
    target.orderDetailListView = null;
    target.ivCompany = null;
    target.orderDetailScrollView = null;
    target.orderDetailSureTv = null;
    target.orderDetailPriceEdt = null;
    target.orderDetailSureCv = null;
    target.makeOrderImg = null;
    target.horizontalListView = null;
    target.orderDetialNameTv = null;
    target.namePhoneTv = null;
    target.orderDetailAddrTv = null;
    target.orderDetailNumTv = null;
    target.orderDetailOrderNameTv = null;
    target.orderDetailStartTimeTv = null;
    target.orderDetailFinishTimeTv = null;
    target.orderDetailContentTv = null;
    target.hxIdHeaderLayout = null;
    target.orderDetailFileCv = null;
    target.inputRel = null;
    target.orderDetailCancelTv = null;
    target.titleMsgTxImg = null;
    target.leftLatyout = null;
    target.priceTv1 = null;
    target.priceTv2 = null;
    target.scrollLl = null;
    target.orderPurchaseLl = null;
    target.orderDisPatchLl = null;
    target.orderDetailTypeImg = null;
    target.orderDespatchTv = null;
    target.titleMsgTxTv = null;
  }
}
