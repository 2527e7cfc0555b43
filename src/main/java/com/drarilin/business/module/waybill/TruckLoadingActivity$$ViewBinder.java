/*
 * Binds the loading screen's views from the inflated layout into the activity's fields, and
 * releases them again. bind looks up each view by its id, casts it to the field's type and stores
 * it on the target. The confirm button and the picture and video upload areas also get a
 * debouncing click listener, and all three call the same target.onClickTab. unbind clears every
 * field that bind set.
 */
package com.drarilin.business.module.waybill;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;

public class TruckLoadingActivity$$ViewBinder<T extends TruckLoadingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout has no view with
        // this id, so a layout change that drops a view shows up here.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = (HeaderView) finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickTab'");
        target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        // The tap is forwarded with the clicked view itself, so onClickTab can tell the three
        // sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
        target.horizontalListView_pic = (HorizontalListView) finder.castView(view, R.id.horizontalListView_pic, "field 'horizontalListView_pic'");
        view = finder.findRequiredView(source, R.id.horizontalListView_video, "field 'horizontalListView_video'");
        target.horizontalListView_video = (HorizontalListView) finder.castView(view, R.id.horizontalListView_video, "field 'horizontalListView_video'");
        view = finder.findRequiredView(source, R.id.rl_pic_upload, "field 'rl_pic_upload' and method 'onClickTab'");
        target.rl_pic_upload = (RelativeLayout) finder.castView(view, R.id.rl_pic_upload, "field 'rl_pic_upload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_video_upload, "field 'rl_video_upload' and method 'onClickTab'");
        target.rl_video_upload = (RelativeLayout) finder.castView(view, R.id.rl_video_upload, "field 'rl_video_upload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.tv_confirm = null;
        target.horizontalListView_pic = null;
        target.horizontalListView_video = null;
        target.rl_pic_upload = null;
        target.rl_video_upload = null;
    }
}
