/*
 * Wires a DataSupplementActivity to its layout: bind looks up each view by id through the
 * ButterKnife Finder, casts it into the matching target field, and hooks the two click sources to
 * target.click, while unbind clears the fields again. The target's layout must already be set when
 * bind runs, because findRequiredView fails on any id it cannot find, using the quoted description
 * in its error.
 */
package com.dorrirel.business.ui.module.login.wechat;

import android.view.View;

import com.dorrirel.business.R;

public class DataSupplementActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.login.wechat.DataSupplementActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        // This view is both a field and a click source, so one lookup feeds both the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'click'");
        target.tv_get_auth_code = finder.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'");
        // The debouncing listener drops further clicks until a posted runnable re-enables them, so
        // a fast double tap calls click once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = finder.findRequiredView(source, R.id.et_auth_code, "field 'et_auth_code'");
        target.et_auth_code = finder.castView(view, R.id.et_auth_code, "field 'et_auth_code'");
        view = finder.findRequiredView(source, R.id.et_companyname, "field 'et_companyname'");
        target.et_companyname = finder.castView(view, R.id.et_companyname, "field 'et_companyname'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.ll_data_supply, "field 'll_data_supply'");
        target.ll_data_supply = finder.castView(view, R.id.ll_data_supply, "field 'll_data_supply'");
        // tv_complete has no field on the target; it is looked up only to attach the click
        // handler.
        view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.headerView = null;
        target.tv_get_auth_code = null;
        target.et_mobile = null;
        target.et_auth_code = null;
        target.et_companyname = null;
        target.et_name = null;
        target.ll_data_supply = null;
    }
}
