/*
 * Connects MakeContractThreeActivity's view fields to its layout. bind looks up each required view
 * by id through the ButterKnife Finder, casts it into the matching target field, and hooks three
 * of those views to the activity's onClickTab handler. unbind clears every field again. bind must
 * run after the layout is set, which the activity does by calling ButterKnife.bind right after
 * setContentView, and before any field is used.
 */
package com.dorrirel.business.ui.module.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class MakeContractThreeActivity$$ViewBinder<T extends MakeContractThreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each lookup, so each click listener is attached before view is
        // reassigned to the next id.
        View view;
        // findRequiredView fails with the quoted description if the id is not in the inflated
        // layout, so every field bound here must exist in that layout.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickTab'");
        target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
        // DebouncingOnClickListener lets only the first of a burst of rapid clicks reach doClick,
        // so a quick double tap on the complete view calls onClickTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.tv_remainSize, "field 'tv_remainSize'");
        target.tv_remainSize = finder.castView(view, R.id.tv_remainSize, "field 'tv_remainSize'");
        view = finder.findRequiredView(source, R.id.rl_select_date, "field 'rl_select_date' and method 'onClickTab'");
        target.rl_select_date = finder.castView(view, R.id.rl_select_date, "field 'rl_select_date'");
        // The date row shares onClickTab with the other clickable views; the handler tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
        target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
        target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
        view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'rl_pay_type' and method 'onClickTab'");
        target.rl_pay_type = finder.castView(view, R.id.rl_pay_type, "field 'rl_pay_type'");
        // The pay type row is routed to the same onClickTab handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_project_name, "field 'et_project_name'");
        target.et_project_name = finder.castView(view, R.id.et_project_name, "field 'et_project_name'");
        view = finder.findRequiredView(source, R.id.et_amount, "field 'et_amount'");
        target.et_amount = finder.castView(view, R.id.et_amount, "field 'et_amount'");
        view = finder.findRequiredView(source, R.id.et_earnest, "field 'et_earnest'");
        target.et_earnest = finder.castView(view, R.id.et_earnest, "field 'et_earnest'");
        view = finder.findRequiredView(source, R.id.et_earnest_max, "field 'et_earnest_max'");
        target.et_earnest_max = finder.castView(view, R.id.et_earnest_max, "field 'et_earnest_max'");
        view = finder.findRequiredView(source, R.id.et_earnest_time, "field 'et_earnest_time'");
        target.et_earnest_time = finder.castView(view, R.id.et_earnest_time, "field 'et_earnest_time'");
    }

    @Override
    public void unbind(T target) {
        // Every bound field is set to null so the target no longer holds the views after
        // unbinding; the fields must not be used after this.
        target.headerView = null;
        target.tv_complete = null;
        target.et_content = null;
        target.tv_remainSize = null;
        target.rl_select_date = null;
        target.tv_end_time = null;
        target.tv_pay_type = null;
        target.rl_pay_type = null;
        target.et_project_name = null;
        target.et_amount = null;
        target.et_earnest = null;
        target.et_earnest_max = null;
        target.et_earnest_time = null;
    }
}
