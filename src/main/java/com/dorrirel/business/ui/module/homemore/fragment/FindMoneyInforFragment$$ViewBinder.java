/*
 * Binds the fragment's eight view fields by id and routes clicks on company_im_tv and
 * company_detail_tv to the fragment's onClick. findRequiredView fails with the given description
 * when an id is missing from the layout. unbind clears only the field references.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.RollHeaderView;

public class FindMoneyInforFragment$$ViewBinder<T extends FindMoneyInforFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'rollHeaderView'");
    target.rollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'rollHeaderView'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_desc_name, "field 'tvDescName'");
    target.tvDescName = finder.castView(view, R.id.tv_desc_name, "field 'tvDescName'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.company_im_tv, "method 'onClick'");
    // The debouncing listener drops further clicks until the main thread has run its next posted
    // task, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share one onClick method, and the fragment tells them apart by view id.
    view = finder.findRequiredView(source, R.id.company_detail_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners stay set on the two buttons because they have no fields; only the eight
   * view references are nulled.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.titleTv = null;
    target.contentTv = null;
    target.rollHeaderView = null;
    target.ivHead = null;
    target.tvCompanyName = null;
    target.tvDescName = null;
    target.scrollView = null;
  }
}
