/*
 * Connects BBSDetailActivity's view fields to the views of its layout and attaches the tap handler
 * for the confirm button. ButterKnife.bind in the activity calls bind once the content view is
 * set, handing it a Finder and the source to search. unbind is the matching teardown, dropping the
 * stored view references.
 */
package com.dorrirel.business.ui.module.bbs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class BBSDetailActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.bbs.BBSDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field follows the same two steps: findRequiredView looks up the id in source and fails if
   * it is absent, and castView converts it to the field's declared type. The quoted text names the
   * field so a failure says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_companylogo, "field 'iv_companylogo'");
    target.iv_companylogo = (CircleImageView) finder.castView(view, R.id.iv_companylogo, "field 'iv_companylogo'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = (TextView) finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.rl_non_comment, "field 'rl_non_comment'");
    target.rl_non_comment = (RelativeLayout) finder.castView(view, R.id.rl_non_comment, "field 'rl_non_comment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.pull_scrollview, "field 'pull_scrollview'");
    target.pull_scrollview = (PullToRefreshScrollView) finder.castView(view, R.id.pull_scrollview, "field 'pull_scrollview'");
    // tv_confirm is not stored in a field; only its listener is set, so the description names the
    // method it feeds.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap does not
    // call click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Clears only the ten fields that bind assigned; the listener set on tv_confirm stays on that
   * view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.tv_title = null;
    target.iv_companylogo = null;
    target.tv_company = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ll_content = null;
    target.rl_non_comment = null;
    target.ll_comment = null;
    target.pull_scrollview = null;
  }
}
