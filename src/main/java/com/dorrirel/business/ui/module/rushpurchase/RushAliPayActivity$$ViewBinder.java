/*
 * Wires three views of the RushAliPayActivity layout into its fields and clears them again. bind
 * looks up each required view by id on the given source, casts it to the field's declared type and
 * assigns it; unbind sets the same three fields back to null.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

/**
 * 描述:ButterKnife的ViewBinder ,用于View初始化
 */
public class RushAliPayActivity$$ViewBinder<T extends RushAliPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //布局
        View ll_pay_successed = (View) finder.findRequiredView(source, R.id.ll_pay_successed, "field 'll_pay_successed'");
        // The quoted description names the field in the error ButterKnife raises when the id is
        // absent or the view has another type.
        target.ll_pay_successed = (LinearLayout) finder.castView(ll_pay_successed, R.id.ll_pay_successed, "field 'll_pay_successed'");
        //头部
        View headerView = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = (HeaderView) finder.castView(headerView, R.id.headerView, "field 'headerView'");
        //申请发票
        View tv_apply_invoice = (View) finder.findRequiredView(source, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");
        target.tv_apply_invoice = (TextView) finder.castView(tv_apply_invoice, R.id.tv_apply_invoice, "field 'tv_apply_invoice'");

    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here; a field added to bind needs a matching
        // line.
        target.ll_pay_successed = null;
        target.headerView = null;
        target.tv_apply_invoice = null;
    }
}
