/*
 * Binds the sub-account login screen. The header, password and id fields are looked up by id and
 * cast into the target. Taps on the login button go to widgetClick through a debouncing listener.
 * unbind nulls the three fields.
 */
package com.dorrirel.business.ui.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class SonLogin2Activity$$ViewBinder<T extends SonLogin2Activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
        target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
        view = finder.findRequiredView(source, R.id.id_edt, "field 'idEdt'");
        target.idEdt = finder.castView(view, R.id.id_edt, "field 'idEdt'");
        // The login button gets only a listener and no field. The debouncing listener drops a tap
        // that comes right after another, which keeps a quick double tap from sending two login
        // requests.
        view = finder.findRequiredView(source, R.id.login_tv, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {
          target.widgetClick(p0);
        }});
    }

    @Override public void unbind(T target) {
        target.headerView = null;
        target.passwordEdt = null;
        target.idEdt = null;
    }
}
