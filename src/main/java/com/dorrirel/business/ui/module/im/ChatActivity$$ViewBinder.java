/*
 * Wires ChatActivity's four bound views to the inflated layout and routes clicks on the message
 * input to the activity's click method. Unbind clears the same fields, so the activity holds no
 * stale views after teardown.
 */
package com.dorrirel.business.ui.module.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_chat_list_view, "field 'pull_refresh_chat_list_view'");
    target.pull_refresh_chat_list_view = finder.castView(view, R.id.pull_refresh_chat_list_view, "field 'pull_refresh_chat_list_view'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'click'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so click(View) runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0
        );
      }
    }
    );
    view = finder.findRequiredView(source, R.id.iv_extend, "field 'iv_extend'");
    target.iv_extend = finder.castView(view, R.id.iv_extend, "field 'iv_extend'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the four fields set in bind.
    target.pull_refresh_chat_list_view = null;
    target.headerView = null;
    target.et_content = null;
    target.iv_extend = null;
  }
}
