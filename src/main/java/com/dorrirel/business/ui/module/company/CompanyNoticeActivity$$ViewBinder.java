/*
 * Binds CompanyNoticeActivity's header, its two notice lists, their "more" links, the empty-state
 * image and the two section containers from the layout into its fields. Both "more" texts get a
 * listener that calls click with the tapped view, and click picks news or technical documents by
 * the view's id. unbind nulls the eight fields again.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;

public class CompanyNoticeActivity$$ViewBinder<T extends CompanyNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on any missing id, so the layout must contain all eight views. castView
   * casts each one to the field's declared type, such as MyListView or LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lv_news'");
    target.lv_news = finder.castView(view, R.id.lv_news, "field 'lv_news'");
    view = finder.findRequiredView(source, R.id.lv_technology, "field 'lv_technology'");
    target.lv_technology = finder.castView(view, R.id.lv_technology, "field 'lv_technology'");
    view = finder.findRequiredView(source, R.id.tv_technology_more, "field 'tv_technology_more' and method 'click'");
    target.tv_technology_more = finder.castView(view, R.id.tv_technology_more, "field 'tv_technology_more'");
    // Debouncing drops a tap that comes too soon after the previous one, so a double tap does not
    // open the more screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // The news link uses the same click method; click tells the two links apart only by view id.
    view = finder.findRequiredView(source, R.id.tv_news_more, "field 'tv_news_more' and method 'click'");
    target.tv_news_more = finder.castView(view, R.id.tv_news_more, "field 'tv_news_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_empty_content, "field 'iv_empty_content'");
    target.iv_empty_content = finder.castView(view, R.id.iv_empty_content, "field 'iv_empty_content'");
    view = finder.findRequiredView(source, R.id.ll_news_notice, "field 'll_news_notice'");
    target.ll_news_notice = finder.castView(view, R.id.ll_news_notice, "field 'll_news_notice'");
    view = finder.findRequiredView(source, R.id.ll_technolgy_document, "field 'll_technolgy_document'");
    target.ll_technolgy_document = finder.castView(view, R.id.ll_technolgy_document, "field 'll_technolgy_document'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind are not removed from the
   * views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.lv_news = null;
    target.lv_technology = null;
    target.tv_technology_more = null;
    target.tv_news_more = null;
    target.iv_empty_content = null;
    target.ll_news_notice = null;
    target.ll_technolgy_document = null;
  }
}
