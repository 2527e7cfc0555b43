/*
 * Connects the activity's view fields and click handling to the inflated layout. bind looks up
 * each id as a required view, casts it to the field's type and assigns it. Four of the views
 * (search box, district row, confirm and cancel) also get a debouncing listener that forwards to
 * the target's single click method, and that method dispatches on the view id. unbind nulls the
 * same eleven fields so the activity no longer refers to the views.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class AddressSearchActivity$$ViewBinder<T extends AddressSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws with the given description when the id is missing from
   * source, so every binding here is mandatory. The description strings name the field and, where
   * there is one, the click method, for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.et_deatils_addr, "field 'et_deatils_addr'");
    target.et_deatils_addr = finder.castView(view, R.id.et_deatils_addr, "field 'et_deatils_addr'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The same found view is stored and also gets a listener. Reassigning view afterwards does not
    // affect the listener, because each anonymous listener captures only target.
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content' and method 'click'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    // ButterKnife's debouncing listener ignores a click that follows another debounced click too
    // closely, so a quick double tap reaches click only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_distrction, "field 'rl_distrction' and method 'click'");
    target.rl_distrction = finder.castView(view, R.id.rl_distrction, "field 'rl_distrction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_distrction, "field 'tv_distrction'");
    target.tv_distrction = finder.castView(view, R.id.tv_distrction, "field 'tv_distrction'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field's type is plain View, so the found view is assigned without a cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'click'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_addr, "field 'll_addr'");
    target.ll_addr = finder.castView(view, R.id.ll_addr, "field 'll_addr'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lv_search'");
    target.lv_search = finder.castView(view, R.id.lv_search, "field 'lv_search'");
  }

  /**
   * Clears the fields that bind fills, in the same order. The click listeners set on the views are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.mapview = null;
    target.et_deatils_addr = null;
    target.iv_back = null;
    target.et_search_content = null;
    target.rl_distrction = null;
    target.tv_distrction = null;
    target.tv_confirm = null;
    target.view = null;
    target.tv_cancel = null;
    target.ll_addr = null;
    target.lv_search = null;
  }
}
