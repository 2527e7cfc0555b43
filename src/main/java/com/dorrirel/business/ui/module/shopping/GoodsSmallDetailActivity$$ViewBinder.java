/*
 * Connects a GoodsSmallDetailActivity to its ten views and sends clicks on the address row and on
 * sure_tv to the activity's onClick. bind looks up each field id as a required view and casts it
 * to the field's type. The two click views are looked up only to attach listeners and are not
 * stored in fields. unbind sets the ten fields to null but leaves the listeners on their views.
 */
package com.dorrirel.business.ui.module.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class GoodsSmallDetailActivity$$ViewBinder<T extends GoodsSmallDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing from the
    // source, so every id here must be in the activity's layout.
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.address_content_tv, "field 'addressContentTv'");
    target.addressContentTv = finder.castView(view, R.id.address_content_tv, "field 'addressContentTv'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsNameTv = finder.castView(view, R.id.goods_name_tv, "field 'goodsNameTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
    target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.content_edt, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content_edt, "field 'contentEdt'");
    // Both click ids share the single onClick method, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.address_ll, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, and the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.addressTv = null;
    target.phoneTv = null;
    target.addressContentTv = null;
    target.img = null;
    target.goodsNameTv = null;
    target.numTv = null;
    target.companyNameTv = null;
    target.typeTv = null;
    target.contentEdt = null;
  }
}
