/*
 * Finds each view the activity uses by id in the source, casts it to the field's type and stores
 * it on the target. Taps on three of those views are routed to the activity's single onClick
 * handler. bind must run before the activity reads any of these fields, and after unbind they are
 * null again.
 */
package com.dorrirel.business.ui.module.anyi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.widget.buysellview.PluginScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AYProjectActivity$$ViewBinder<T extends AYProjectActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this message when the id is absent, so a layout missing any
        // listed id stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'pluginScrollView'");
        target.pluginScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'pluginScrollView'");
        // This one view is both stored in moreImg and given a click listener; the shared onClick
        // later tells the three clickable views apart by id.
        view = finder.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'onClick'");
        target.moreImg = finder.castView(view, R.id.more_img, "field 'moreImg'");
        // The debouncing listener ignores a tap that follows another too closely, so a quick
        // double tap does not open two popups or start two product requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'onClick'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onClick'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
        target.buySellEmptyLl = finder.castView(view, R.id.buy_sell_empty_ll, "field 'buySellEmptyLl'");
        view = finder.findRequiredView(source, R.id.all_ll, "field 'allLl'");
        target.allLl = finder.castView(view, R.id.all_ll, "field 'allLl'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.headerView = null;
        target.pluginScrollView = null;
        target.moreImg = null;
        target.textView1 = null;
        target.textView2 = null;
        target.linearLayout = null;
        target.listView = null;
        target.buySellEmptyLl = null;
        target.allLl = null;
    }
}
