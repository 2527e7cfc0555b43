/*
 * Connects the views of SearchGoodsActivity's layout to its fields and sends clicks on four of
 * them to its click method. bind looks up each id under source with findRequiredView, which fails
 * with the given description if the id is missing, and castView converts the view to the field's
 * type. Because the lookup is done in the inflated layout, bind only works after that layout has
 * been set. unbind clears the same eight fields.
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
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.MyListView;

public class SearchGoodsActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.shopping.SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings only show up in the error raised when an id is not found; the ones
    // that say "and method 'click'" mark the views that also get a listener.
    view = finder.findRequiredView(source, R.id.myGridView, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.myGridView, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'click'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    // The debouncing listener folds rapid repeated taps into one call and passes the view to
    // target.click, which decides what to do from the view's id. The next three views repeat this
    // pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'click'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cateid, "field 'tv_cateid' and method 'click'");
    target.tv_cateid = finder.castView(view, R.id.tv_cateid, "field 'tv_cateid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_record, "field 'tv_clear_record' and method 'click'");
    target.tv_clear_record = finder.castView(view, R.id.tv_clear_record, "field 'tv_clear_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    // ll_hot_search gets no listener; the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.ll_hot_search, "field 'll_hot_search'");
    target.ll_hot_search = finder.castView(view, R.id.ll_hot_search, "field 'll_hot_search'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the target stops holding the views. The click listeners
    // stay attached to the views themselves.
    target.myGridView = null;
    target.myListView = null;
    target.et_search_content = null;
    target.iv_clear = null;
    target.tv_cancle = null;
    target.tv_cateid = null;
    target.tv_clear_record = null;
    target.ll_hot_search = null;
  }
}
