/*
 * Wires ContractDetailsActivity's view fields and click handler to its inflated layout for
 * ButterKnife. bind looks up each view by its resource id, casts it to the field's declared type
 * and stores it on the activity. It also attaches click listeners to four containers, and all of
 * them forward to onClickTab. unbind clears the same fields again, so the fields can only be used
 * between bind and unbind, and bind must run after the layout is set.
 */
package com.dorrirel.business.ui.module.contract;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * The type parameter lets this binder serve ContractDetailsActivity or any subclass of it, because
 * every field is assigned through target.
 */
public class ContractDetailsActivity$$ViewBinder<T extends ContractDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. When called through ButterKnife.bind(this) on
   * the activity, that is the activity itself, and finder decides how the search is done. Each
   * step is a findRequiredView followed by castView, in the order the fields are declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because it only needs to live until the view is
    // assigned or given a listener.
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id.
    // A removed or renamed id therefore shows up here at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView converts the found View to the declared field type, here HeaderView. If the layout
    // holds a view of another class under this id, this fails with the same description.
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_contract_code, "field 'tv_contract_code'");
    target.tv_contract_code = finder.castView(view, R.id.tv_contract_code, "field 'tv_contract_code'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
    target.tv_project_name = finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
    target.tv_notes = finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
    view = finder.findRequiredView(source, R.id.tv_earnest, "field 'tv_earnest'");
    target.tv_earnest = finder.castView(view, R.id.tv_earnest, "field 'tv_earnest'");
    view = finder.findRequiredView(source, R.id.tv_earnest_max, "field 'tv_earnest_max'");
    target.tv_earnest_max = finder.castView(view, R.id.tv_earnest_max, "field 'tv_earnest_max'");
    view = finder.findRequiredView(source, R.id.tv_earnest_time, "field 'tv_earnest_time'");
    target.tv_earnest_time = finder.castView(view, R.id.tv_earnest_time, "field 'tv_earnest_time'");
    view = finder.findRequiredView(source, R.id.tv_earnest_type, "field 'tv_earnest_type'");
    target.tv_earnest_type = finder.castView(view, R.id.tv_earnest_type, "field 'tv_earnest_type'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile'");
    target.tv_mobile = finder.castView(view, R.id.tv_mobile, "field 'tv_mobile'");
    view = finder.findRequiredView(source, R.id.tv_addr_details, "field 'tv_addr_details'");
    target.tv_addr_details = finder.castView(view, R.id.tv_addr_details, "field 'tv_addr_details'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.iv_contact, "field 'iv_contact'");
    target.iv_contact = finder.castView(view, R.id.iv_contact, "field 'iv_contact'");
    // The description names both the field and onClickTab because this view backs a field and a
    // click handler. The lookup is required for both.
    view = finder.findRequiredView(source, R.id.ll_edit_contract_three, "field 'll_edit_contract_three' and method 'onClickTab'");
    target.ll_edit_contract_three = finder.castView(view, R.id.ll_edit_contract_three, "field 'll_edit_contract_three'");
    // DebouncingOnClickListener ignores a tap that arrives before the re-enable it posts after the
    // previous tap. A fast double tap on a status-changing button therefore reaches onClickTab
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view, and onClickTab switches on its id, so all four listeners can
        // share one handler.
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit_contract_two, "field 'll_edit_contract_two' and method 'onClickTab'");
    target.ll_edit_contract_two = finder.castView(view, R.id.ll_edit_contract_two, "field 'll_edit_contract_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit_contract_one, "field 'll_edit_contract_one' and method 'onClickTab'");
    target.ll_edit_contract_one = finder.castView(view, R.id.ll_edit_contract_one, "field 'll_edit_contract_one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contract_three, "field 'tv_contract_three'");
    target.tv_contract_three = finder.castView(view, R.id.tv_contract_three, "field 'tv_contract_three'");
    view = finder.findRequiredView(source, R.id.tv_contract_two, "field 'tv_contract_two'");
    target.tv_contract_two = finder.castView(view, R.id.tv_contract_two, "field 'tv_contract_two'");
    view = finder.findRequiredView(source, R.id.tv_contract_one, "field 'tv_contract_one'");
    target.tv_contract_one = finder.castView(view, R.id.tv_contract_one, "field 'tv_contract_one'");
    view = finder.findRequiredView(source, R.id.iv_contract_three, "field 'iv_contract_three'");
    target.iv_contract_three = finder.castView(view, R.id.iv_contract_three, "field 'iv_contract_three'");
    view = finder.findRequiredView(source, R.id.iv_contract_two, "field 'iv_contract_two'");
    target.iv_contract_two = finder.castView(view, R.id.iv_contract_two, "field 'iv_contract_two'");
    view = finder.findRequiredView(source, R.id.iv_contract_one, "field 'iv_contract_one'");
    target.iv_contract_one = finder.castView(view, R.id.iv_contract_one, "field 'iv_contract_one'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.purchase_order_lv, "field 'purchase_order_lv'");
    target.purchase_order_lv = finder.castView(view, R.id.purchase_order_lv, "field 'purchase_order_lv'");
    // Here the field name differs from the id name, and the description uses the field name,
    // contractTypeImg.
    view = finder.findRequiredView(source, R.id.contract_type_img, "field 'contractTypeImg'");
    target.contractTypeImg = finder.castView(view, R.id.contract_type_img, "field 'contractTypeImg'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    // ll_contact is the fourth view routed to onClickTab; its branch there opens the contract's
    // main attachment.
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact' and method 'onClickTab'");
    target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickTab(p0);
      }
    });
    // tv_extension_name is bound last, following the activity's declaration order. Any order would
    // work, because each lookup stands alone.
    view = finder.findRequiredView(source, R.id.tv_extension_name, "field 'tv_extension_name'");
    target.tv_extension_name = finder.castView(view, R.id.tv_extension_name, "field 'tv_extension_name'");
  }

  /**
   * unbind nulls every field that bind set, so the activity stops holding those view references.
   * The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.scrollView = null;
    target.tv_contract_code = null;
    target.tv_project_name = null;
    target.tv_notes = null;
    target.tv_earnest = null;
    target.tv_earnest_max = null;
    target.tv_earnest_time = null;
    target.tv_earnest_type = null;
    target.tv_company_name = null;
    target.iv_logo = null;
    target.tv_end_time = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_addr_details = null;
    target.tv_amount = null;
    target.iv_contact = null;
    target.ll_edit_contract_three = null;
    target.ll_edit_contract_two = null;
    target.ll_edit_contract_one = null;
    target.tv_contract_three = null;
    target.tv_contract_two = null;
    target.tv_contract_one = null;
    target.iv_contract_three = null;
    target.iv_contract_two = null;
    target.iv_contract_one = null;
    target.ll_bottom = null;
    target.purchase_order_lv = null;
    target.contractTypeImg = null;
    target.myListView = null;
    target.ll_contact = null;
    target.tv_extension_name = null;
  }
}
