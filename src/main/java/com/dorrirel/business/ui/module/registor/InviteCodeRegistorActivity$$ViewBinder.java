/*
 * Wires InviteCodeRegistorActivity to its layout. bind looks up the header and the invite-code
 * field in source, stores them on the activity, and routes clicks on tv_check to target.click.
 * unbind clears those two fields.
 */
package com.dorrirel.business.ui.module.registor;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class InviteCodeRegistorActivity$$ViewBinder<T extends com.dorrirel.business.ui.module.registor.InviteCodeRegistorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // without these views stops binding here.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.et_invite_code, "field 'et_invite_code'");
        target.et_invite_code = finder.castView(view, R.id.et_invite_code, "field 'et_invite_code'");
        // tv_check is not kept in a field; only its listener is attached, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tv_check, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.et_invite_code = null;
    }
}
