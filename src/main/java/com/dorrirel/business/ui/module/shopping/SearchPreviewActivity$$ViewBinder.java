/*
 * Binds the search preview screen's views onto the activity through ButterKnife and routes clicks
 * on four of them to the activity's click method. bind looks up each view by resource id in the
 * source and casts it into its field. For iv_clear, tv_cancle, tv_cateid and iv_clear_record it
 * also sets a listener that forwards the clicked view, and the activity tells these apart by id.
 * unbind clears all nine fields but leaves the listeners on the views.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.fynn.fluidlayout.FluidLayout;

public class SearchPreviewActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.shopping.SearchPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fluid_layout_hot, "field 'fluid_layout_hot'");
    target.fluid_layout_hot = finder.castView(view, R.id.fluid_layout_hot, "field 'fluid_layout_hot'");
    view = finder.findRequiredView(source, R.id.fluid_layout_history, "field 'fluid_layout_history'");
    target.fluid_layout_history = finder.castView(view, R.id.fluid_layout_history, "field 'fluid_layout_history'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    // The description names both the field and the method, since a missing view breaks both the
    // field and its click binding.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'click'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'click'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cateid, "field 'tv_cateid' and method 'click'");
    target.tv_cateid = finder.castView(view, R.id.tv_cateid, "field 'tv_cateid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_record, "field 'iv_clear_record' and method 'click'");
    target.iv_clear_record = finder.castView(view, R.id.iv_clear_record, "field 'iv_clear_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hot_search, "field 'll_hot_search'");
    target.ll_hot_search = finder.castView(view, R.id.ll_hot_search, "field 'll_hot_search'");
    // The field is historyLl while the resource id is history_ll; binding goes by the id, not by
    // the field name.
    view = finder.findRequiredView(source, R.id.history_ll, "field 'historyLl'");
    target.historyLl = finder.castView(view, R.id.history_ll, "field 'historyLl'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity's view fields are null, so code that runs later must not touch
    // them.
    target.fluid_layout_hot = null;
    target.fluid_layout_history = null;
    target.et_search_content = null;
    target.iv_clear = null;
    target.tv_cancle = null;
    target.tv_cateid = null;
    target.iv_clear_record = null;
    target.ll_hot_search = null;
    target.historyLl = null;
  }
}
