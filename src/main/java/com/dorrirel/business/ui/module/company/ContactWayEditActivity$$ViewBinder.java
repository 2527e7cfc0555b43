/*
 * Wires the contact-edit screen's views into ContactWayEditActivity: bind looks up each view id in
 * the source, casts it to the field's type and stores it on the target. For the address row and
 * the save button, it also attaches a click listener that forwards to target.click. unbind clears
 * the same eight fields so the activity no longer holds its views.
 */
package com.dorrirel.business.ui.module.company;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class ContactWayEditActivity$$ViewBinder<T extends ContactWayEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying the quoted description if the id is
        // absent, so every bound view must exist in the layout.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.rl_addr, "field 'rl_addr' and method 'click'");
        target.rl_addr = finder.castView(view, R.id.rl_addr, "field 'rl_addr'");
        // The debouncing listener drops rapid repeated taps. The address row and the save button
        // share one click method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_contact_person, "field 'et_contact_person'");
        target.et_contact_person = finder.castView(view, R.id.et_contact_person, "field 'et_contact_person'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = finder.findRequiredView(source, R.id.et_deatils_addr, "field 'et_deatils_addr'");
        target.et_deatils_addr = finder.castView(view, R.id.et_deatils_addr, "field 'et_deatils_addr'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'click'");
        target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_addr_show, "field 'tv_addr_show'");
        target.tv_addr_show = finder.castView(view, R.id.tv_addr_show, "field 'tv_addr_show'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind sets, in the same order; a field added to bind needs
        // clearing here too.
        target.headerView = null;
        target.spinner = null;
        target.rl_addr = null;
        target.et_contact_person = null;
        target.et_mobile = null;
        target.et_deatils_addr = null;
        target.tv_save = null;
        target.tv_addr_show = null;
    }
}
