/*
 * Looks up seven views in the source by resource id, casts each into the matching field of the
 * target fragment, and gives four of them a debounced click listener that forwards to the
 * fragment's moreOnClick. bind fills the fields and unbind sets the same seven fields back to
 * null, so the fragment drops its view references.
 */
package com.dorrirel.business.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.widget.mydraggrid.DynamicGridView;

public class NewWorkFragment$$ViewBinder<T extends com.dorrirel.business.ui.fragment.NewWorkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source and names the field in its
   * message. A layout missing any of these views therefore fails at bind time instead of leaving a
   * null field. The single view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_work_header_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.new_work_header_view, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.work_dynamic_grid, "field 'dynamicGridView'");
    target.dynamicGridView = finder.castView(view, R.id.work_dynamic_grid, "field 'dynamicGridView'");
    view = finder.findRequiredView(source, R.id.id_tv1, "field 'idTv1' and method 'moreOnClick'");
    target.idTv1 = finder.castView(view, R.id.id_tv1, "field 'idTv1'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches moreOnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.moreOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_tv2, "field 'idTv2' and method 'moreOnClick'");
    target.idTv2 = finder.castView(view, R.id.id_tv2, "field 'idTv2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.moreOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_id_tv, "field 'changeIdTv' and method 'moreOnClick'");
    target.changeIdTv = finder.castView(view, R.id.change_id_tv, "field 'changeIdTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.moreOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.work_company_name_tv, "field 'workCompanyNameTv'");
    target.workCompanyNameTv = finder.castView(view, R.id.work_company_name_tv, "field 'workCompanyNameTv'");
    view = finder.findRequiredView(source, R.id.work_head_img, "field 'workHeadImg' and method 'moreOnClick'");
    target.workHeadImg = finder.castView(view, R.id.work_head_img, "field 'workHeadImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.moreOnClick(p0);
        }
      });
  }

  /**
   * This only clears the fields. The click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.dynamicGridView = null;
    target.idTv1 = null;
    target.idTv2 = null;
    target.changeIdTv = null;
    target.workCompanyNameTv = null;
    target.workHeadImg = null;
  }
}
