/*
 * Binds the activity's four view fields and routes clicks on the two invite rows to its click
 * handler. Views are looked up in the source by id and cast to each field's type, in the order the
 * fields are listed. unbind clears only the view fields; the click listeners set on the rows are
 * left in place.
 */
package com.dorrirel.business.ui.module.work;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.BusinessEditText;
import com.dorrirel.business.ui.view.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

public class BusinessAreaActivity$$ViewBinder<T extends BusinessAreaActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails at bind time if the id is absent from the layout, and the quoted
        // text names the missing field in that error; castView does the same for a view of the
        // wrong type.
        view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");

        view = (View) finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView'");
        target.swipeMenuListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.swipeMenuListView, "field 'swipeMenuListView'");

        view = (View) finder.findRequiredView(source, R.id.ll_show_no_content, "field 'll_show_no_content'");
        target.ll_show_no_content = (LinearLayout) finder.castView(view, R.id.ll_show_no_content, "field 'll_show_no_content'");

        view = (View) finder.findRequiredView(source, R.id.search_edt, "field 'searchEdt'");
        target.searchEdt = (BusinessEditText) finder.castView(view, R.id.search_edt, "field 'searchEdt'");

        // Both msg_ll and wx_ll call the same setonClick, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.msg_ll, "method 'setonClick'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been dispatched, so a double tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.setonClick(arg0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.wx_ll, "method 'setonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.setonClick(arg0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references; the rows keep their
        // listeners, which still hold the target.
        target.headerView = null;
        target.swipeMenuListView = null;
        target.ll_show_no_content = null;
        target.searchEdt = null;
    }
}
