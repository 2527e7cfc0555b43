/*
 * Binds ShareFactoryListActivity's views for ButterKnife: bind looks up each required view by id
 * in source, casts it into the matching target field, and attaches debouncing click listeners that
 * send area_tv, sure_tv and vip_img taps to target.onClick. unbind clears the four view fields.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ShareFactoryListActivity$$ViewBinder<T extends ShareFactoryListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain every id bound here.
        view = (View) finder.findRequiredView(source, R.id.area_tv, "field 'areaTv' and method 'onClick'");
        target.areaTv = (TextView) finder.castView(view, R.id.area_tv, "field 'areaTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = (PullToRefreshGridView) finder.castView(view, R.id.gridView, "field 'gridView'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty_content, "field 'iv_empty_content'");
        target.iv_empty_content = (ImageView) finder.castView(view, R.id.iv_empty_content, "field 'iv_empty_content'");
        view = (View) finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
        target.etSearchContent = (EditText) finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
        // sure_tv and vip_img only get a listener; no field holds them, so unbind has nothing to
        // clear for them.
        view = (View) finder.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.vip_img, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.areaTv = null;
        target.gridView = null;
        target.iv_empty_content = null;
        target.etSearchContent = null;
    }
}
