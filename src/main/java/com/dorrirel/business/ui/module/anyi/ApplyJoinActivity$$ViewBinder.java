/*
 * Connects the nine view fields of ApplyJoinActivity to their layout views through ButterKnife,
 * and clears them again. bind looks up each id in source through the finder and casts the view to
 * the field's type. unbind sets the same nine fields back to null.
 */
package com.dorrirel.business.ui.module.anyi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

public class ApplyJoinActivity$$ViewBinder<T extends ApplyJoinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that names the field when the id is missing
   * from source, and castView fails when the view has another type. The layout must therefore hold
   * all nine ids with these types. The description string only feeds those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.et_contact_person, "field 'et_contact_person'");
    target.et_contact_person = (EditText) finder.castView(view, R.id.et_contact_person, "field 'et_contact_person'");
    view = finder.findRequiredView(source, R.id.et_contact_way, "field 'et_contact_way'");
    target.et_contact_way = (EditText) finder.castView(view, R.id.et_contact_way, "field 'et_contact_way'");
    view = finder.findRequiredView(source, R.id.et_apply_explain, "field 'et_apply_explain'");
    target.et_apply_explain = (EditText) finder.castView(view, R.id.et_apply_explain, "field 'et_apply_explain'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = (TextView) finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.iv_add_img, "field 'iv_add_img'");
    target.iv_add_img = (ImageView) finder.castView(view, R.id.iv_add_img, "field 'iv_add_img'");
    view = finder.findRequiredView(source, R.id.circle_logo, "field 'circle_logo'");
    target.circle_logo = (CircleImageView) finder.castView(view, R.id.circle_logo, "field 'circle_logo'");
    view = finder.findRequiredView(source, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
    target.horizontalListView_pic = (HorizontalListView) finder.castView(view, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
  }

  /**
   * Nulls every field that bind sets, so the activity no longer holds its views. When a field is
   * added to bind, it must also be added here.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.et_contact_person = null;
    target.et_contact_way = null;
    target.et_apply_explain = null;
    target.tv_confirm = null;
    target.tv_company_name = null;
    target.iv_add_img = null;
    target.circle_logo = null;
    target.horizontalListView_pic = null;
  }
}
