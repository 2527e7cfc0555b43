/*
 * Wires the company search screen to its activity. bind looks up the name field and the result
 * list by id and casts them into the target's fields, and it routes taps on the back button to
 * setClick. unbind clears both fields so the views are not held after the screen goes away.
 */
package com.dorrirel.business.ui.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

public class SearchCompanyActivity$$ViewBinder<T extends SearchCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.company_name_edt, "field 'companyNameEdt'");
        target.companyNameEdt = finder.castView(view, R.id.company_name_edt, "field 'companyNameEdt'");
        view = finder.findRequiredView(source, R.id.search_list_view, "field 'searchListView'");
        target.searchListView = finder.castView(view, R.id.search_list_view, "field 'searchListView'");
        // The back button is looked up only to attach its listener, so it gets no field and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'setClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {
          target.setClick(p0);
        }});
    }

    @Override public void unbind(T target) {
        target.companyNameEdt = null;
        target.searchListView = null;
    }
}
