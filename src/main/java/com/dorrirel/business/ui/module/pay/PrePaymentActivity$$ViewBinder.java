/*
 * Wires PrePaymentActivity's fields and clicks to its inflated layout through ButterKnife. bind
 * looks up each view by id in source and casts it into the matching field of target. It also
 * routes clicks on the pay button and on both payment rows to target.onClickTab. unbind clears the
 * same nine fields so the activity stops holding the views.
 */
package com.dorrirel.business.ui.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class PrePaymentActivity$$ViewBinder<T extends PrePaymentActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws if an id is missing from source, so the layout must contain every id
     * used here. The string argument only names the field or method in that error message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view =finder.findRequiredView(source, R.id.headerView,"field 'headerView'");
        target.headerView = finder.castView(view,R.id.headerView,"field 'headerView'");
        view =finder.findRequiredView(source, R.id.iv_wx_selected,"field 'iv_wx_selected'");
        target.iv_wx_selected = finder.castView(view, R.id.iv_wx_selected, "field 'iv_wx_selected'");
        view =finder.findRequiredView(source, R.id.iv_ali_selected,"field 'iv_ali_selected'");
        target.iv_ali_selected = finder.castView(view,R.id.iv_ali_selected,"field 'iv_ali_selected'");
        view =finder.findRequiredView(source, R.id.tv_product_name,"field 'tv_product_name'");
        target.tv_product_name = finder.castView(view,R.id.tv_product_name,"field 'tv_product_name'");
        view =finder.findRequiredView(source, R.id.tv_end_time,"field 'tv_end_time'");
        target.tv_end_time = finder.castView(view,R.id.tv_end_time,"field 'tv_end_time'");
        view =finder.findRequiredView(source, R.id.tv_price,"field 'tv_price'");
        target.tv_price = finder.castView(view,R.id.tv_price,"field 'tv_price'");
        // tv_goto_pay gets both a field and a click listener, so the one looked-up view serves
        // both the cast and setOnClickListener.
        view = finder.findRequiredView(source, R.id.tv_goto_pay,"field 'tv_goto_pay' and method 'onClickTab'");
        target.tv_goto_pay = finder.castView(view,R.id.tv_goto_pay,"field 'tv_goto_pay'");
        // DebouncingOnClickListener ignores a click that arrives right on the heels of another, so
        // a fast double tap reaches onClickTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickTab(p0);
          }
        });
        view =finder.findRequiredView(source, R.id.et_mobile,"field 'et_mobile'");
        target.et_mobile = finder.castView(view,R.id.et_mobile,"field 'et_mobile'");
        view =finder.findRequiredView(source, R.id.et_name,"field 'et_name'");
        target.et_name = finder.castView(view,R.id.et_name,"field 'et_name'");
        // The two payment rows have no field; they are looked up only to attach a listener. All
        // three listeners call the same onClickTab, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.rl_wx_pay,"method 'onClickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickTab(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rl_ali_pay,"method 'onClickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickTab(p0);
          }
        });
    }

    /**
     * Clears only the fields set in bind; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.headerView = null;
        target.iv_wx_selected = null;
        target.iv_ali_selected = null;
        target.tv_product_name = null;
        target.tv_end_time = null;
        target.tv_price = null;
        target.tv_goto_pay = null;
        target.et_mobile = null;
        target.et_name = null;
    }
}
