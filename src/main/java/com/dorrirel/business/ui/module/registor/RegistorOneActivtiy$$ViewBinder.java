/*
 * Wires RegistorOneActivtiy to its layout. bind finds seven views in source and stores each on the
 * matching activity field. It attaches click listeners to three of them, tv_get_auth_code, tv_next
 * and iv_pwd_isshow, each forwarding the clicked view to target.click. unbind sets all seven
 * fields back to null, while the listeners stay on the views.
 */
package com.dorrirel.business.ui.module.registor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class RegistorOneActivtiy$$ViewBinder<T extends com.dorrirel.business.ui.module.registor.RegistorOneActivtiy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        // One lookup serves both the field and the listener, so the description names both uses in
        // the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'click'");
        target.tv_get_auth_code = finder.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'");
        // ButterKnife's debouncing listener filters taps that come in quick succession and passes
        // the rest to target.click, which tells the three buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = finder.findRequiredView(source, R.id.et_auth_code, "field 'et_auth_code'");
        target.et_auth_code = finder.castView(view, R.id.et_auth_code, "field 'et_auth_code'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'click'");
        target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_pwd_isshow, "field 'iv_pwd_isshow' and method 'click'");
        target.iv_pwd_isshow = finder.castView(view, R.id.iv_pwd_isshow, "field 'iv_pwd_isshow'");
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
        target.tv_get_auth_code = null;
        target.et_mobile = null;
        target.et_auth_code = null;
        target.et_pwd = null;
        target.tv_next = null;
        target.iv_pwd_isshow = null;
    }
}
