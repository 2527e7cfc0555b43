/*
 * Connects ServiceFinanceDetailsActivity's layout to its fields under ButterKnife's ViewBinder
 * contract. bind copies nine views from the source into the target and hooks the pay button to
 * target.click, and unbind clears the same nine fields. Every lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails inside bind rather than leaving
 * a field null.
 */
package com.dorrirel.business.ui.module.finance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceFinanceDetailsActivity$$ViewBinder<T extends ServiceFinanceDetailsActivity> implements
        ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a view by id and then casts it to the declared field type. The
     * quoted string only labels the error raised when the view is missing or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
        target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
        target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tv_order_code'");
        target.tv_order_code = finder.castView(view, R.id.tv_order_code, "field 'tv_order_code'");
        // The pay button is both stored in a field and given the click listener, so its lookup
        // label names the field and the method.
        view = finder.findRequiredView(source, R.id.tv_goto_pay, "field 'tv_goto_pay' and method 'click'");
        target.tv_goto_pay = finder.castView(view, R.id.tv_goto_pay, "field 'tv_goto_pay'");
        // DebouncingOnClickListener drops extra taps that arrive before the previous one has been
        // dispatched, so a quick double tap opens the pay picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
        target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
        view = finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
        target.pullToRefreshScrollView = finder.castView(view, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head=finder.castView(view,R.id.iv_head,"field 'iv_head'");
    }

    /**
     * Releases the view references that bind assigned, covering the same nine fields.
     */
    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.tv_company_name = null;
        target.tv_goods_name = null;
        target.tv_amount = null;
        target.tv_order_code = null;
        target.tv_goto_pay = null;
        target.myListView = null;
        target.pullToRefreshScrollView = null;
        target.iv_head=null;
    }
}
