/*
 * Binds the waybill screen's header, pager, two tab containers and their labels and underline
 * views into WayBillListActivity. Only the two tab containers get a listener, and it routes to the
 * activity's click method. unbind clears all eight fields.
 */
package com.dorrirel.business.ui.module.driver;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.business.R;

public class WayBillListActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.driver.WayBillListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a layout that lacks any of these ids makes bind fail rather
        // than leaving a field null.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // The listener debounces, so a rapid double tap on a tab reaches click only once.
        view = finder.findRequiredView(source, R.id.ll_waybill_received, "field 'll_waybill_received' and method 'click'");
        target.ll_waybill_received = finder.castView(view, R.id.ll_waybill_received, "field 'll_waybill_received'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_waybill_received, "field 'tv_waybill_received'");
        target.tv_waybill_received = finder.castView(view, R.id.tv_waybill_received, "field 'tv_waybill_received'");
        view = finder.findRequiredView(source, R.id.vw_waybill_received, "field 'vw_waybill_received'");
        // The underline fields are declared as plain View, so the found view is assigned without a
        // cast.
        target.vw_waybill_received = view;
        view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'click'");
        target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
        target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
        view = finder.findRequiredView(source, R.id.vw_all, "field 'vw_all'");
        target.vw_all = view;
    }

    @Override
    public void unbind(T target) {
        // Clears the same eight fields that bind assigned, releasing the views held by the
        // activity.
        target.headerView = null;
        target.viewPager = null;
        target.ll_waybill_received = null;
        target.tv_waybill_received = null;
        target.vw_waybill_received = null;
        target.ll_all = null;
        target.tv_all = null;
        target.vw_all = null;
    }
}
