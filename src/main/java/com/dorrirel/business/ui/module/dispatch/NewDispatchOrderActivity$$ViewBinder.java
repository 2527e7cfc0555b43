/*
 * Connects NewDispatchOrderActivity's view fields and click handlers to the inflated layout, and
 * later drops those field references. bind looks up each view by resource id through the Finder,
 * casts it to the field's type and stores it on the target. Five views get click listeners that
 * call back into the activity. unbind nulls the eleven stored fields but leaves the listeners
 * attached.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewDispatchOrderActivity$$ViewBinder<T extends NewDispatchOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView, such as "field
   * 'orderNameTv'", name the member in the error raised when an id is absent from the layout or
   * the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners capture the final target rather than
    // this variable, so reassigning it later does not change what an earlier listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.dispatch_order_id_rel, "field 'dispatchOrderidRel'");
    target.dispatchOrderidRel = (RelativeLayout) finder.castView(view, R.id.dispatch_order_id_rel, "field 'dispatchOrderidRel'");
    view = finder.findRequiredView(source, R.id.order_name_tv, "field 'orderNameTv'");
    target.orderNameTv = (TextView) finder.castView(view, R.id.order_name_tv, "field 'orderNameTv'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.dispatch_iv_company, "field 'dispatchIvCompany'");
    target.dispatchIvCompany = (CircleImageView) finder.castView(view, R.id.dispatch_iv_company, "field 'dispatchIvCompany'");
    view = finder.findRequiredView(source, R.id.dispatch_name_tv, "field 'dispatchNameTv'");
    target.dispatchNameTv = (TextView) finder.castView(view, R.id.dispatch_name_tv, "field 'dispatchNameTv'");
    // file_ll is both a stored field and a click target, so one lookup serves both and its
    // description lists both the field and the method.
    view = finder.findRequiredView(source, R.id.file_ll, "field 'file_ll' and method 'fileLl'");
    target.file_ll = (LinearLayout) finder.castView(view, R.id.file_ll, "field 'file_ll'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap runs fileLl once rather than opening the document twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.fileLl();
        }
      });
    view = finder.findRequiredView(source, R.id.file_img, "field 'file_img'");
    target.file_img = (ImageView) finder.castView(view, R.id.file_img, "field 'file_img'");
    view = finder.findRequiredView(source, R.id.tv_end_timer, "field 'tvEndTimer'");
    target.tvEndTimer = (TextView) finder.castView(view, R.id.tv_end_timer, "field 'tvEndTimer'");
    view = finder.findRequiredView(source, R.id.tv_flie_name, "field 'tv_flie_name'");
    target.tv_flie_name = (TextView) finder.castView(view, R.id.tv_flie_name, "field 'tv_flie_name'");
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = (HorizontalListView) finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.order_name_img, "field 'orderNameImg'");
    target.orderNameImg = (ImageView) finder.castView(view, R.id.order_name_img, "field 'orderNameImg'");
    // This view and the three after it are only click targets and are not stored on the target,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.dispatch_next_tv, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_end_timer, "method 'changeTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // changeTime receives the tapped view because the activity shows its date picker
          // anchored on it. The other handlers here ignore the view or take none.
          target.changeTime(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_add_pic, "method 'addPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addPic(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_add_file, "method 'addFile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addFile();
        }
      });
  }

  /**
   * Only field references are cleared, so the activity stops holding views after unbind. Click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.dispatchOrderidRel = null;
    target.orderNameTv = null;
    target.headerView = null;
    target.dispatchIvCompany = null;
    target.dispatchNameTv = null;
    target.file_ll = null;
    target.file_img = null;
    target.tvEndTimer = null;
    target.tv_flie_name = null;
    target.horizontalListView = null;
    target.orderNameImg = null;
  }
}
