/*
 * Generated ButterKnife binder that links each layout view of MakeOrderNewActivity to its field
 * and its handlers. bind finds every view by id in the source through the Finder and casts it into
 * the matching target field. On six of those views it also sets a debouncing click listener that
 * forwards to onClickTab, and on the horizontal list an item listener that forwards the position
 * to onItem. unbind nulls the same 21 fields that bind set. The activity calls
 * ButterKnife.bind(this) right after setContentView, so the layout must already hold every id used
 * here.
 */
package com.dorrirel.business.ui.module.order;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;

/**
 * T is bounded by the activity so the binder can assign its fields directly. Those fields have no
 * access modifier, so the binder must stay in the activity's package.
 */
public class MakeOrderNewActivity$$ViewBinder<T extends MakeOrderNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached right after its own
        // lookup, before view is reassigned, and the listeners read target rather than view.
        View view;
        view = finder.findRequiredView(source, R.id.order_project_edt, "field 'orderProjectEdt'");
        // castView checks the found view against the field's declared type, here EditText. A
        // layout view of another class fails at this point, again with the description in the
        // message.
        target.orderProjectEdt = finder.castView(view, R.id.order_project_edt, "field 'orderProjectEdt'");
        view = finder.findRequiredView(source, R.id.take_addr_edt, "field 'takeAddrEdt'");
        target.takeAddrEdt = finder.castView(view, R.id.take_addr_edt, "field 'takeAddrEdt'");
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.head_img2, "field 'headImg2'");
        target.headImg2 = finder.castView(view, R.id.head_img2, "field 'headImg2'");
        view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
        view = finder.findRequiredView(source, R.id.make_content_edt, "field 'makeContentEdt'");
        target.makeContentEdt = finder.castView(view, R.id.make_content_edt, "field 'makeContentEdt'");
        view = finder.findRequiredView(source, R.id.tv_end_timer, "field 'tvEndTimer'");
        target.tvEndTimer = finder.castView(view, R.id.tv_end_timer, "field 'tvEndTimer'");
        view = finder.findRequiredView(source, R.id.order_name_edt, "field 'orderNameEdt'");
        target.orderNameEdt = finder.castView(view, R.id.order_name_edt, "field 'orderNameEdt'");
        view = finder.findRequiredView(source, R.id.make_addr_tv, "field 'makeAddrTv'");
        target.makeAddrTv = finder.castView(view, R.id.make_addr_tv, "field 'makeAddrTv'");
        view = finder.findRequiredView(source, R.id.company_name_tv, "field 'companyNameTv'");
        target.companyNameTv = finder.castView(view, R.id.company_name_tv, "field 'companyNameTv'");
        view = finder.findRequiredView(source, R.id.tv_flie_name, "field 'tv_flie_name'");
        target.tv_flie_name = finder.castView(view, R.id.tv_flie_name, "field 'tv_flie_name'");
        // The description names both the field and the method because this view is stored and also
        // receives a click handler.
        view = finder.findRequiredView(source, R.id.file_ll, "field 'file_ll' and method 'onClickTab'");
        target.file_ll = finder.castView(view, R.id.file_ll, "field 'file_ll'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until its reset
        // runs on the main thread, so a quick double tap reaches onClickTab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six click listeners call the same handler, and onClickTab tells them apart
                // by switching on the view id.
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.file_img, "field 'file_img'");
        target.file_img = finder.castView(view, R.id.file_img, "field 'file_img'");
        view = finder.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClickTab'");
        target.sureTv = finder.castView(view, R.id.sure_tv, "field 'sureTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_add_file, "field 'rel_add_file' and method 'onClickTab'");
        target.rel_add_file = finder.castView(view, R.id.rel_add_file, "field 'rel_add_file'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_add_pic, "field 'rel_add_pic' and method 'onClickTab'");
        target.rel_add_pic = finder.castView(view, R.id.rel_add_pic, "field 'rel_add_pic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView' and method 'onItem'");
        target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItem(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_pic, "field 'iv_add_pic'");
        target.iv_add_pic = finder.castView(view, R.id.iv_add_pic, "field 'iv_add_pic'");
        view = finder.findRequiredView(source, R.id.rl_end_timer, "field 'rl_end_timer' and method 'onClickTab'");
        target.rl_end_timer = finder.castView(view, R.id.rl_end_timer, "field 'rl_end_timer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_addr_receiver, "field 'rl_addr_receiver' and method 'onClickTab'");
        target.rl_addr_receiver = finder.castView(view, R.id.rl_addr_receiver, "field 'rl_addr_receiver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTab(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.orderProjectEdt = null;
        target.takeAddrEdt = null;
        target.headImg = null;
        target.headImg2 = null;
        target.numTv = null;
        target.makeContentEdt = null;
        target.tvEndTimer = null;
        target.orderNameEdt = null;
        target.makeAddrTv = null;
        target.companyNameTv = null;
        target.tv_flie_name = null;
        target.file_ll = null;
        target.file_img = null;
        target.sureTv = null;
        target.rel_add_file = null;
        target.rel_add_pic = null;
        target.headerView = null;
        target.horizontalListView = null;
        target.iv_add_pic = null;
        target.rl_end_timer = null;
        target.rl_addr_receiver = null;
    }
}
