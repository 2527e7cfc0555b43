/*
 * Connects the company hub screen's views to MyCompanyActivity. bind finds each view id in the
 * source, casts it to its field type and stores it on the target. The seven menu rows also get a
 * click listener that calls target.click, so one method handles every row and picks the action by
 * view id. The label and icon of the first finance row are bound without listeners; the activity
 * only rewrites their text and image. unbind nulls all ten fields.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class MyCompanyActivity$$ViewBinder<T extends MyCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted description in its message, so
        // the layout has to contain all ten views.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.ll_identification_manage, "field 'll_identification_manage' and method 'click'");
        target.ll_identification_manage = finder.castView(view, R.id.ll_identification_manage, "field 'll_identification_manage'");
        // Debounced listener: taps in quick succession are dropped, which keeps a double tap from
        // opening the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_addr_manage, "field 'll_addr_manage' and method 'click'");
        target.ll_addr_manage = finder.castView(view, R.id.ll_addr_manage, "field 'll_addr_manage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_order_manage, "field 'll_order_manage' and method 'click'");
        target.ll_order_manage = finder.castView(view, R.id.ll_order_manage, "field 'll_order_manage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_dispatch_manage, "field 'll_dispatch_manage' and method 'click'");
        target.ll_dispatch_manage = finder.castView(view, R.id.ll_dispatch_manage, "field 'll_dispatch_manage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contract_manage, "field 'll_contract_manage' and method 'click'");
        target.ll_contract_manage = finder.castView(view, R.id.ll_contract_manage, "field 'll_contract_manage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The receivable/payable row. Its handler reads tv_item_type's text to pick the list type,
        // so the label bound below is the one the activity rewrites by trade type.
        view = finder.findRequiredView(source, R.id.ll_finance_get, "field 'll_finance_get' and method 'click'");
        target.ll_finance_get = finder.castView(view, R.id.ll_finance_get, "field 'll_finance_get'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_finance_give, "field 'll_finance_give' and method 'click'");
        target.ll_finance_give = finder.castView(view, R.id.ll_finance_give, "field 'll_finance_give'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Label and icon of the first finance row, bound without listeners; the activity sets
        // their text and image from the stored trade type.
        view = finder.findRequiredView(source, R.id.tv_item_type, "field 'tv_item_type'");
        target.tv_item_type = finder.castView(view, R.id.tv_item_type, "field 'tv_item_type'");
        view = finder.findRequiredView(source, R.id.iv_item_type, "field 'iv_item_type'");
        target.iv_item_type = finder.castView(view, R.id.iv_item_type, "field 'iv_item_type'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind sets, so the activity keeps no references to the views
        // after unbinding.
        target.headerView = null;
        target.ll_identification_manage = null;
        target.ll_addr_manage = null;
        target.ll_order_manage = null;
        target.ll_dispatch_manage = null;
        target.ll_contract_manage = null;
        target.ll_finance_get = null;
        target.ll_finance_give = null;
        target.tv_item_type = null;
        target.iv_item_type = null;
    }
}
