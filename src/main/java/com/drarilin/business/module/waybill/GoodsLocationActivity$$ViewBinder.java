/*
 * Implements ButterKnife's ViewBinder for the goods-location screen. bind looks up the required
 * header and map views in source by id and casts them into the target's fields. unbind sets both
 * fields back to null so the activity no longer holds the views.
 */
package com.drarilin.business.module.waybill;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dorrirel.business.R;
import com.drarilin.business.ui.view.HeaderView;

public class GoodsLocationActivity$$ViewBinder<T extends GoodsLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
        target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void unbind(T target) {
        target.headerView = null;
        target.mapview = null;
    }
}
