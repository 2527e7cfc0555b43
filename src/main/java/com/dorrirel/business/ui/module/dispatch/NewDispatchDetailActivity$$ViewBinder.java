/*
 * Wires NewDispatchDetailActivity's view fields and click handling to its inflated layout through
 * ButterKnife's ViewBinder contract. bind walks a fixed list of resource ids. For each one it
 * finds the required view in source, casts it to the type of the matching field on target and
 * stores it. For three of those views it also attaches debounced click listeners that forward to
 * target.send. unbind later clears every field bind assigned, so the activity no longer holds
 * those views; bind must run once the layout exists in source, and unbind only after bind.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * T is bounded by NewDispatchDetailActivity so bind and unbind can write its view fields directly;
 * those fields therefore cannot be private, since this class reaches them only through package
 * access.
 */
public class NewDispatchDetailActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.dispatch.NewDispatchDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up views in source and fills target's fields in one pass. If an id is absent from
   * source, or its view does not match the declared field type, binding stops with an exception
   * that quotes the description string, and fields after that point stay unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView fails instead of returning null, which is why none of these assignments is
    // followed by a null check.
    view = finder.findRequiredView(source, R.id.dispatch_detail_rv, "field 'dispatchDetailRv'");
    // castView gets the same id and description as the lookup, so a type mismatch names both the
    // field and the id in its message.
    target.dispatchDetailRv = finder.castView(view, R.id.dispatch_detail_rv, "field 'dispatchDetailRv'");
    // The description names both the field and the send method because this one view is stored as
    // a field and also serves as a click source.
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'send'");
    target.sureTv = finder.castView(view, R.id.sure_tv, "field 'sureTv'");
    // The listener goes on the view just stored in sureTv. DebouncingOnClickListener drops further
    // clicks that arrive before it re-enables itself after handling the current one, so a quick
    // double tap reaches send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // send receives the clicked view, and that argument is the only thing that tells apart the
        // three views routed to this same method.
        target.send(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dispatch_scroll_view, "field 'dispatchScrollView'");
    target.dispatchScrollView = finder.castView(view, R.id.dispatch_scroll_view, "field 'dispatchScrollView'");
    view = finder.findRequiredView(source, R.id.dispatch_addr_ll, "field 'dispatchAddrLl'");
    target.dispatchAddrLl = finder.castView(view, R.id.dispatch_addr_ll, "field 'dispatchAddrLl'");
    view = finder.findRequiredView(source, R.id.dispatch_logistics_ll, "field 'dispatchLogisticeLl'");
    target.dispatchLogisticeLl = finder.castView(view, R.id.dispatch_logistics_ll, "field 'dispatchLogisticeLl'");
    view = finder.findRequiredView(source, R.id.dispatch_logistics_name_tv, "field 'dispatchLogisticsNameTv'");
    target.dispatchLogisticsNameTv = finder.castView(view, R.id.dispatch_logistics_name_tv, "field 'dispatchLogisticsNameTv'");
    view = finder.findRequiredView(source, R.id.dispatch_logistics_num_tv, "field 'dispatchLogisticsNumTv'");
    target.dispatchLogisticsNumTv = finder.castView(view, R.id.dispatch_logistics_num_tv, "field 'dispatchLogisticsNumTv'");
    view = finder.findRequiredView(source, R.id.dispatch_driver_ll, "field 'dispatchDriverLl'");
    target.dispatchDriverLl = finder.castView(view, R.id.dispatch_driver_ll, "field 'dispatchDriverLl'");
    view = finder.findRequiredView(source, R.id.dispatch_driver_name_tv, "field 'dispatchDriverNameTv'");
    target.dispatchDriverNameTv = finder.castView(view, R.id.dispatch_driver_name_tv, "field 'dispatchDriverNameTv'");
    view = finder.findRequiredView(source, R.id.dispatch_driver_mobile_tv, "field 'dispatchDriverMobileTv'");
    target.dispatchDriverMobileTv = finder.castView(view, R.id.dispatch_driver_mobile_tv, "field 'dispatchDriverMobileTv'");
    view = finder.findRequiredView(source, R.id.dispatch_driver_addr_tv, "field 'dispatchDriverAddrTv'");
    target.dispatchDriverAddrTv = finder.castView(view, R.id.dispatch_driver_addr_tv, "field 'dispatchDriverAddrTv'");
    view = finder.findRequiredView(source, R.id.dispatch_content, "field 'dispatchContent'");
    target.dispatchContent = finder.castView(view, R.id.dispatch_content, "field 'dispatchContent'");
    // Names such as dispatchChageWarehourse must match the fields exactly as declared on the
    // activity; renaming one there needs the same change in its description here and in unbind.
    view = finder.findRequiredView(source, R.id.dispatch_change_warehourse_tv, "field 'dispatchChageWarehourse'");
    target.dispatchChageWarehourse = finder.castView(view, R.id.dispatch_change_warehourse_tv, "field 'dispatchChageWarehourse'");
    view = finder.findRequiredView(source, R.id.dispatch_change_warehourse_tv1, "field 'dispatchChageWarehourse1'");
    target.dispatchChageWarehourse1 = finder.castView(view, R.id.dispatch_change_warehourse_tv1, "field 'dispatchChageWarehourse1'");
    view = finder.findRequiredView(source, R.id.dispatch_myself_send_tv, "field 'dispatchMyselfSendTv'");
    target.dispatchMyselfSendTv = finder.castView(view, R.id.dispatch_myself_send_tv, "field 'dispatchMyselfSendTv'");
    view = finder.findRequiredView(source, R.id.sell_back_name_tv, "field 'sellBackNameTv'");
    target.sellBackNameTv = finder.castView(view, R.id.sell_back_name_tv, "field 'sellBackNameTv'");
    view = finder.findRequiredView(source, R.id.sell_back_mobile_tv, "field 'sellBackMobileTv'");
    target.sellBackMobileTv = finder.castView(view, R.id.sell_back_mobile_tv, "field 'sellBackMobileTv'");
    view = finder.findRequiredView(source, R.id.sell_back_addr_tv, "field 'sellBackAddrTv'");
    target.sellBackAddrTv = finder.castView(view, R.id.sell_back_addr_tv, "field 'sellBackAddrTv'");
    view = finder.findRequiredView(source, R.id.sell_name_tv, "field 'sellNameTv'");
    target.sellNameTv = finder.castView(view, R.id.sell_name_tv, "field 'sellNameTv'");
    view = finder.findRequiredView(source, R.id.sell_mobile_tv, "field 'sellMobileTv'");
    target.sellMobileTv = finder.castView(view, R.id.sell_mobile_tv, "field 'sellMobileTv'");
    view = finder.findRequiredView(source, R.id.sell_addr_tv, "field 'sellAddrTv'");
    target.sellAddrTv = finder.castView(view, R.id.sell_addr_tv, "field 'sellAddrTv'");
    view = finder.findRequiredView(source, R.id.buy_name_tv, "field 'buyNameTv'");
    target.buyNameTv = finder.castView(view, R.id.buy_name_tv, "field 'buyNameTv'");
    view = finder.findRequiredView(source, R.id.buy_mobile_tv, "field 'buyMobileTv'");
    target.buyMobileTv = finder.castView(view, R.id.buy_mobile_tv, "field 'buyMobileTv'");
    view = finder.findRequiredView(source, R.id.buy_addr_tv, "field 'buyAddrTv'");
    target.buyAddrTv = finder.castView(view, R.id.buy_addr_tv, "field 'buyAddrTv'");
    view = finder.findRequiredView(source, R.id.dispatch_file_ll, "field 'dispatchFileLl'");
    target.dispatchFileLl = finder.castView(view, R.id.dispatch_file_ll, "field 'dispatchFileLl'");
    view = finder.findRequiredView(source, R.id.dispatch_img_ll, "field 'dispatchImgLl'");
    target.dispatchImgLl = finder.castView(view, R.id.dispatch_img_ll, "field 'dispatchImgLl'");
    // dispatchHorizontalListView, the two videoListView fields and horizontalListViewVideo are
    // cast to whatever types those fields declare; the binder itself only enforces that cast.
    view = finder.findRequiredView(source, R.id.dispatch_horizontalListView, "field 'dispatchHorizontalListView'");
    target.dispatchHorizontalListView = finder.castView(view, R.id.dispatch_horizontalListView, "field 'dispatchHorizontalListView'");
    view = finder.findRequiredView(source, R.id.dispatch_detail_time_tv, "field 'dispatchDetailTimeTv'");
    target.dispatchDetailTimeTv = finder.castView(view, R.id.dispatch_detail_time_tv, "field 'dispatchDetailTimeTv'");
    view = finder.findRequiredView(source, R.id.dispatch_order_name_tv, "field 'dispatchOrderNameTv'");
    target.dispatchOrderNameTv = finder.castView(view, R.id.dispatch_order_name_tv, "field 'dispatchOrderNameTv'");
    view = finder.findRequiredView(source, R.id.company_name_img, "field 'companyNameImg'");
    target.companyNameImg = finder.castView(view, R.id.company_name_img, "field 'companyNameImg'");
    view = finder.findRequiredView(source, R.id.dispatch_detail_name_tv, "field 'dispatchDetailNameTv'");
    target.dispatchDetailNameTv = finder.castView(view, R.id.dispatch_detail_name_tv, "field 'dispatchDetailNameTv'");
    // headerView, leftLatyout and hxIdHeaderTitle are looked up in the same source as the rest, so
    // any layout this activity uses must also contain these header ids.
    view = finder.findRequiredView(source, R.id.hx_id_header_rel_layout, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.hx_id_header_rel_layout, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.hx_id_header_left_layout, "field 'leftLatyout'");
    target.leftLatyout = finder.castView(view, R.id.hx_id_header_left_layout, "field 'leftLatyout'");
    view = finder.findRequiredView(source, R.id.title_msg_tx_img, "field 'titleMsgTxImg'");
    target.titleMsgTxImg = finder.castView(view, R.id.title_msg_tx_img, "field 'titleMsgTxImg'");
    view = finder.findRequiredView(source, R.id.dispatch_scroll_ll, "field 'dispatchScrollLl'");
    target.dispatchScrollLl = finder.castView(view, R.id.dispatch_scroll_ll, "field 'dispatchScrollLl'");
    view = finder.findRequiredView(source, R.id.dispatch_detail_type_img, "field 'dispatchDetailTypeImg'");
    target.dispatchDetailTypeImg = finder.castView(view, R.id.dispatch_detail_type_img, "field 'dispatchDetailTypeImg'");
    view = finder.findRequiredView(source, R.id.hx_id_header_title, "field 'hxIdHeaderTitle'");
    target.hxIdHeaderTitle = finder.castView(view, R.id.hx_id_header_title, "field 'hxIdHeaderTitle'");
    view = finder.findRequiredView(source, R.id.video_list_view1, "field 'videoListView1'");
    target.videoListView1 = finder.castView(view, R.id.video_list_view1, "field 'videoListView1'");
    view = finder.findRequiredView(source, R.id.video_list_view2, "field 'videoListView2'");
    target.videoListView2 = finder.castView(view, R.id.video_list_view2, "field 'videoListView2'");
    view = finder.findRequiredView(source, R.id.video_ll1, "field 'videoLl1'");
    target.videoLl1 = finder.castView(view, R.id.video_ll1, "field 'videoLl1'");
    view = finder.findRequiredView(source, R.id.video_ll2, "field 'videoLl2'");
    target.videoLl2 = finder.castView(view, R.id.video_ll2, "field 'videoLl2'");
    view = finder.findRequiredView(source, R.id.add_video_ll, "field 'addVideoLl'");
    target.addVideoLl = finder.castView(view, R.id.add_video_ll, "field 'addVideoLl'");
    view = finder.findRequiredView(source, R.id.add_video_view_ll, "field 'addVideoViewLl'");
    target.addVideoViewLl = finder.castView(view, R.id.add_video_view_ll, "field 'addVideoViewLl'");
    view = finder.findRequiredView(source, R.id.horizontalListView_video, "field 'horizontalListViewVideo'");
    target.horizontalListViewVideo = finder.castView(view, R.id.horizontalListView_video, "field 'horizontalListViewVideo'");
    view = finder.findRequiredView(source, R.id.add_img_ll, "field 'addImgLl'");
    target.addImgLl = finder.castView(view, R.id.add_img_ll, "field 'addImgLl'");
    view = finder.findRequiredView(source, R.id.add_scan_img, "field 'addScanImg'");
    target.addScanImg = finder.castView(view, R.id.add_scan_img, "field 'addScanImg'");
    view = finder.findRequiredView(source, R.id.add_driver_ll, "field 'addDriverLl'");
    target.addDriverLl = finder.castView(view, R.id.add_driver_ll, "field 'addDriverLl'");
    view = finder.findRequiredView(source, R.id.add_driver_tv, "field 'addDriverTv'");
    target.addDriverTv = finder.castView(view, R.id.add_driver_tv, "field 'addDriverTv'");
    // turnDownTv, like sureTv, is both stored as a field and wired to send, so its description
    // again names both.
    view = finder.findRequiredView(source, R.id.turn_down_tv, "field 'turnDownTv' and method 'send'");
    target.turnDownTv = finder.castView(view, R.id.turn_down_tv, "field 'turnDownTv'");
    // Each clickable view gets its own listener instance; all of them share only the target
    // reference captured from the final parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    // mapView is stored like any other view; this binder does nothing with its lifecycle, which is
    // left to the activity.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.dispatch_detail_type_tv, "field 'dispatchDetailTypeTv'");
    target.dispatchDetailTypeTv = finder.castView(view, R.id.dispatch_detail_type_tv, "field 'dispatchDetailTypeTv'");
    // add_video_img is looked up only as a click source. No field receives it, so unbind has
    // nothing to clear for it, and its listener stays attached to the view.
    view = finder.findRequiredView(source, R.id.add_video_img, "method 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
  }

  /**
   * Reverses bind by nulling fields on target. It neither removes click listeners nor changes the
   * views, so all it does is drop the activity's references to them.
   */
  @Override
  public void unbind(T target) {
    // Nulling follows bind's order. A field added to bind needs a matching line here, or the
    // activity keeps a reference to that view after unbinding.
    target.dispatchDetailRv = null;
    target.sureTv = null;
    target.dispatchScrollView = null;
    target.dispatchAddrLl = null;
    target.dispatchLogisticeLl = null;
    target.dispatchLogisticsNameTv = null;
    target.dispatchLogisticsNumTv = null;
    target.dispatchDriverLl = null;
    target.dispatchDriverNameTv = null;
    target.dispatchDriverMobileTv = null;
    target.dispatchDriverAddrTv = null;
    target.dispatchContent = null;
    target.dispatchChageWarehourse = null;
    target.dispatchChageWarehourse1 = null;
    target.dispatchMyselfSendTv = null;
    target.sellBackNameTv = null;
    target.sellBackMobileTv = null;
    target.sellBackAddrTv = null;
    target.sellNameTv = null;
    target.sellMobileTv = null;
    target.sellAddrTv = null;
    target.buyNameTv = null;
    target.buyMobileTv = null;
    target.buyAddrTv = null;
    target.dispatchFileLl = null;
    target.dispatchImgLl = null;
    target.dispatchHorizontalListView = null;
    target.dispatchDetailTimeTv = null;
    target.dispatchOrderNameTv = null;
    target.companyNameImg = null;
    target.dispatchDetailNameTv = null;
    target.headerView = null;
    target.leftLatyout = null;
    target.titleMsgTxImg = null;
    target.dispatchScrollLl = null;
    target.dispatchDetailTypeImg = null;
    target.hxIdHeaderTitle = null;
    target.videoListView1 = null;
    target.videoListView2 = null;
    target.videoLl1 = null;
    target.videoLl2 = null;
    target.addVideoLl = null;
    target.addVideoViewLl = null;
    target.horizontalListViewVideo = null;
    target.addImgLl = null;
    target.addScanImg = null;
    target.addDriverLl = null;
    target.addDriverTv = null;
    target.turnDownTv = null;
    target.mapView = null;
    // Once this returns, every field bind assigned is null, so any activity code that runs after
    // unbind and reads one of them will throw a NullPointerException.
    target.dispatchDetailTypeTv = null;
  }
}
