/*
 * Finds views in a message-list layout, stores them in fields of a MessageListActivity and routes
 * taps on two rows to that activity's click method. bind must run before those fields are read.
 * unbind clears the five view fields.
 */
package com.dorrirel.business.ui.module.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails if the id is absent from source, and the quoted string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView converts the view to the field's declared type and reports the same field name if
    // the cast fails.
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    target.swipeMenuListView = finder.castView(view, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    view = finder.findRequiredView(source, R.id.ll_show_no_msg, "field 'll_show_no_msg'");
    target.ll_show_no_msg = finder.castView(view, R.id.ll_show_no_msg, "field 'll_show_no_msg'");
    view = finder.findRequiredView(source, R.id.new_friend_message_img, "field 'newFriendMessageImg'");
    target.newFriendMessageImg = finder.castView(view, R.id.new_friend_message_img, "field 'newFriendMessageImg'");
    view = finder.findRequiredView(source, R.id.notification_message_img, "field 'notifacationMessageImg'");
    target.notifacationMessageImg = finder.castView(view, R.id.notification_message_img, "field 'notifacationMessageImg'");
    view = finder.findRequiredView(source, R.id.rel_new_business, "method 'click'");
    // The debouncing listener ignores repeat taps that arrive before an earlier tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is passed on, so one click method serves both rows.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_order_msg, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.swipeMenuListView = null;
    target.ll_show_no_msg = null;
    target.newFriendMessageImg = null;
    target.notifacationMessageImg = null;
  }
}
