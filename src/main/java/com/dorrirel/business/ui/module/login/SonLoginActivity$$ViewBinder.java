/*
 * Binds the sub-account start screen. The header and the company-name text are cast into the
 * target. Taps on the company-name text and on the next button both go to setClick through
 * debouncing listeners. unbind clears the two fields.
 */
package com.dorrirel.business.ui.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class SonLoginActivity$$ViewBinder<T extends SonLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
        // The company-name view is both a field and a click target, so one lookup serves for both.
        view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv' and method 'setClick'");
        target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {
          target.setClick(p0);
        }});
        view = finder.findRequiredView(source, R.id.next_tv, "method 'setClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {
          target.setClick(p0);
        }});
    }

    @Override public void unbind(T target) {
        target.headerView = null;
        target.companyNameTv = null;
    }
}
