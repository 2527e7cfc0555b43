/*
 * Copies view references from an inflated layout into the fields of a DriverWayBillDetailsActivity
 * and sets up click handling for four video containers. For each id, bind looks the view up in the
 * source, casts it to the field's declared type and stores it. For the four containers it also
 * installs a listener that forwards taps to the activity's click method. unbind later nulls the
 * same fields, so the fields hold views only between a bind and the matching unbind, and every id
 * must exist in the layout before bind is called.
 */
package com.dorrirel.business.ui.module.driver;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * Generic over the activity type so the binder accepts that activity or a subclass; it writes the
 * activity's package-visible fields directly, which works only because it sits in the same
 * package.
 */
public class DriverWayBillDetailsActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.driver.DriverWayBillDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each castView reads it before the next
    // findRequiredView overwrites it, and the container listeners are attached to it in between.
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so binding stops
    // at the first missing view and every field after it stays unset.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView checks the found view against the field's type, so a wrong widget class under this
    // id fails here, with the description, rather than later inside the activity.
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.pull_scrollview, "field 'pull_scrollview'");
    target.pull_scrollview = finder.castView(view, R.id.pull_scrollview, "field 'pull_scrollview'");
    view = finder.findRequiredView(source, R.id.tv_receive_contact_name, "field 'tv_receive_contact_name'");
    target.tv_receive_contact_name = finder.castView(view, R.id.tv_receive_contact_name, "field 'tv_receive_contact_name'");
    view = finder.findRequiredView(source, R.id.tv_receive_addr, "field 'tv_receive_addr'");
    target.tv_receive_addr = finder.castView(view, R.id.tv_receive_addr, "field 'tv_receive_addr'");
    view = finder.findRequiredView(source, R.id.tv_expect_arrive_time, "field 'tv_expect_arrive_time'");
    target.tv_expect_arrive_time = finder.castView(view, R.id.tv_expect_arrive_time, "field 'tv_expect_arrive_time'");
    view = finder.findRequiredView(source, R.id.tv_almacen_info, "field 'tv_almacen_info'");
    target.tv_almacen_info = finder.castView(view, R.id.tv_almacen_info, "field 'tv_almacen_info'");
    view = finder.findRequiredView(source, R.id.tv_sendgoods_way, "field 'tv_sendgoods_way'");
    target.tv_sendgoods_way = finder.castView(view, R.id.tv_sendgoods_way, "field 'tv_sendgoods_way'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'");
    target.tv_driver_name = finder.castView(view, R.id.tv_driver_name, "field 'tv_driver_name'");
    view = finder.findRequiredView(source, R.id.tv_driver_tel, "field 'tv_driver_tel'");
    target.tv_driver_tel = finder.castView(view, R.id.tv_driver_tel, "field 'tv_driver_tel'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.castView(view, R.id.tv_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.tv_commentarios, "field 'tv_commentarios'");
    target.tv_commentarios = finder.castView(view, R.id.tv_commentarios, "field 'tv_commentarios'");
    view = finder.findRequiredView(source, R.id.tv_send_contact_name, "field 'tv_send_contact_name'");
    target.tv_send_contact_name = finder.castView(view, R.id.tv_send_contact_name, "field 'tv_send_contact_name'");
    view = finder.findRequiredView(source, R.id.tv_send_addr, "field 'tv_send_addr'");
    target.tv_send_addr = finder.castView(view, R.id.tv_send_addr, "field 'tv_send_addr'");
    // The description names both the field and the click method because this one id serves both
    // bindings; the text is used only in the failure message.
    view = finder.findRequiredView(source, R.id.rl_pack_video_one, "field 'rl_pack_video_one' and method 'click'");
    target.rl_pack_video_one = finder.castView(view, R.id.rl_pack_video_one, "field 'rl_pack_video_one'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap opens the player once. doClick receives the tapped
    // view, and click tells the four containers apart by its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pack_video_two, "field 'rl_pack_video_two' and method 'click'");
    target.rl_pack_video_two = finder.castView(view, R.id.rl_pack_video_two, "field 'rl_pack_video_two'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    // The thumbnail image views are only stored and get no listener; only the containers respond
    // to taps.
    view = finder.findRequiredView(source, R.id.iv_pack_video_one, "field 'iv_pack_video_one'");
    target.iv_pack_video_one = finder.castView(view, R.id.iv_pack_video_one, "field 'iv_pack_video_one'");
    view = finder.findRequiredView(source, R.id.iv_pack_video_two, "field 'iv_pack_video_two'");
    target.iv_pack_video_two = finder.castView(view, R.id.iv_pack_video_two, "field 'iv_pack_video_two'");
    view = finder.findRequiredView(source, R.id.tv_packvideo_tag, "field 'tv_packvideo_tag'");
    target.tv_packvideo_tag = finder.castView(view, R.id.tv_packvideo_tag, "field 'tv_packvideo_tag'");
    view = finder.findRequiredView(source, R.id.rl_loading_video_one, "field 'rl_loading_video_one' and method 'click'");
    target.rl_loading_video_one = finder.castView(view, R.id.rl_loading_video_one, "field 'rl_loading_video_one'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_loading_video_two, "field 'rl_loading_video_two' and method 'click'");
    target.rl_loading_video_two = finder.castView(view, R.id.rl_loading_video_two, "field 'rl_loading_video_two'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_loading_video_one, "field 'iv_loading_video_one'");
    target.iv_loading_video_one = finder.castView(view, R.id.iv_loading_video_one, "field 'iv_loading_video_one'");
    view = finder.findRequiredView(source, R.id.iv_loading_video_two, "field 'iv_loading_video_two'");
    target.iv_loading_video_two = finder.castView(view, R.id.iv_loading_video_two, "field 'iv_loading_video_two'");
    view = finder.findRequiredView(source, R.id.tv_loading_tag, "field 'tv_loading_tag'");
    target.tv_loading_tag = finder.castView(view, R.id.tv_loading_tag, "field 'tv_loading_tag'");
    // Cast to the activity's CircleImageView field type, so the layout must use that class for
    // this id.
    view = finder.findRequiredView(source, R.id.circle_logo, "field 'circle_logo'");
    target.circle_logo = finder.castView(view, R.id.circle_logo, "field 'circle_logo'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds view references. The
   * listeners set during bind stay on the views, and any field read after this returns null.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.pull_scrollview = null;
    target.tv_receive_contact_name = null;
    target.tv_receive_addr = null;
    target.tv_expect_arrive_time = null;
    target.tv_almacen_info = null;
    target.tv_sendgoods_way = null;
    target.tv_driver_name = null;
    target.tv_driver_tel = null;
    target.tv_car_num = null;
    target.tv_commentarios = null;
    target.tv_send_contact_name = null;
    target.tv_send_addr = null;
    target.rl_pack_video_one = null;
    target.rl_pack_video_two = null;
    target.iv_pack_video_one = null;
    target.iv_pack_video_two = null;
    target.tv_packvideo_tag = null;
    target.rl_loading_video_one = null;
    target.rl_loading_video_two = null;
    target.iv_loading_video_one = null;
    target.iv_loading_video_two = null;
    target.tv_loading_tag = null;
    target.circle_logo = null;
    target.tv_company_name = null;
    target.tv_order_num = null;
    target.tv_status = null;
  }
}
