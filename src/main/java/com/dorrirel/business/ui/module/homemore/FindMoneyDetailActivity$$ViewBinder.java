/*
 * Binds FindMoneyDetailActivity's back icon, title bar, fragment container and the two tab
 * underline views by resource id, and attaches click handlers to the two tab rows and the apply
 * button. unbind clears only the five fields.
 */
package com.dorrirel.business.ui.module.homemore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class FindMoneyDetailActivity$$ViewBinder<T extends FindMoneyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted description if its id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.hx_id_header_left, "field 'hxIdHeaderLeft'");
    target.hxIdHeaderLeft = finder.castView(view, R.id.hx_id_header_left, "field 'hxIdHeaderLeft'");
    view = finder.findRequiredView(source, R.id.goods_detail_title_ll, "field 'goodsDetailTitleLl'");
    target.goodsDetailTitleLl = finder.castView(view, R.id.goods_detail_title_ll, "field 'goodsDetailTitleLl'");
    view = finder.findRequiredView(source, R.id.contain_layout, "field 'containLayout'");
    target.containLayout = finder.castView(view, R.id.contain_layout, "field 'containLayout'");
    // The underlines are stored as plain View, so no cast is needed.
    target.goodsLineV = finder.findRequiredView(source, R.id.goods_line_v, "field 'goodsLineV'");
    target.projectLineV = finder.findRequiredView(source, R.id.project_line_v, "field 'projectLineV'");
    // These three views exist only for clicks and get no field, so unbind has nothing to clear for
    // them. Each click goes through a debouncing listener to target.onClick, which tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.goods_rel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.project_rel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.hxIdHeaderLeft = null;
    target.goodsDetailTitleLl = null;
    target.containLayout = null;
    target.goodsLineV = null;
    target.projectLineV = null;
  }
}
