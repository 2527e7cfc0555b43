/*
 * Binds sixteen views of the RushOrderDetailActivity layout to its fields, and connects a click
 * handler on sure_tv. bind finds each required view by id, casts it to the field type and assigns
 * it. unbind nulls the same sixteen fields.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;

public class RushOrderDetailActivity$$ViewBinder<T extends RushOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is assigned to its field right
        // after it is found.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rush_order_detail_header_view, "field 'rushOrderDetailHeaderView'");
        target.rushOrderDetailHeaderView = (HeaderView) finder.castView(view, R.id.rush_order_detail_header_view, "field 'rushOrderDetailHeaderView'");
        view = (View) finder.findRequiredView(source, R.id.rush_order_price_tv2, "field 'rushOrderPriceTv2'");
        target.rushOrderPriceTv2 = (TextView) finder.castView(view, R.id.rush_order_price_tv2, "field 'rushOrderPriceTv2'");
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
        target.phoneTv = (TextView) finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
        view = (View) finder.findRequiredView(source, R.id.addr_tv, "field 'addrTv'");
        target.addrTv = (TextView) finder.castView(view, R.id.addr_tv, "field 'addrTv'");
        view = (View) finder.findRequiredView(source, R.id.number_tv, "field 'numberTv'");
        target.numberTv = (TextView) finder.castView(view, R.id.number_tv, "field 'numberTv'");
        view = (View) finder.findRequiredView(source, R.id.rush_order_img, "field 'rushOrderImg'");
        target.rushOrderImg = (ImageView) finder.castView(view, R.id.rush_order_img, "field 'rushOrderImg'");
        view = (View) finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
        target.productNameTv = (TextView) finder.castView(view, R.id.product_name_tv, "field 'productNameTv'");
        view = (View) finder.findRequiredView(source, R.id.rush_order_price_tv, "field 'rushOrderPriceTv'");
        target.rushOrderPriceTv = (TextView) finder.castView(view, R.id.rush_order_price_tv, "field 'rushOrderPriceTv'");
        view = (View) finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
        target.numTv = (TextView) finder.castView(view, R.id.num_tv, "field 'numTv'");
        view = (View) finder.findRequiredView(source, R.id.price_tv3, "field 'priceTv3'");
        target.priceTv3 = (TextView) finder.castView(view, R.id.price_tv3, "field 'priceTv3'");
        view = (View) finder.findRequiredView(source, R.id.order_content, "field 'orderContent'");
        target.orderContent = (TextView) finder.castView(view, R.id.order_content, "field 'orderContent'");
        view = (View) finder.findRequiredView(source, R.id.create_time_tv, "field 'createTimeTv'");
        target.createTimeTv = (TextView) finder.castView(view, R.id.create_time_tv, "field 'createTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.pay_time_tv, "field 'payTimeTv'");
        target.payTimeTv = (TextView) finder.castView(view, R.id.pay_time_tv, "field 'payTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.pay_finish_tv, "field 'payFinishTv'");
        target.payFinishTv = (TextView) finder.castView(view, R.id.pay_finish_tv, "field 'payFinishTv'");
        // The description also names method 'click', so a missing sure_tv is reported against both
        // the field and the click binding.
        view = (View) finder.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'click'");
        target.sureTv = (TextView) finder.castView(view, R.id.sure_tv, "field 'sureTv'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
        // re-enables it, so a fast double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Forwards the tapped view to the activity's @OnClick method.
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set on sure_tv in bind stays on the
        // view.
        target.rushOrderDetailHeaderView = null;
        target.rushOrderPriceTv2 = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.addrTv = null;
        target.numberTv = null;
        target.rushOrderImg = null;
        target.productNameTv = null;
        target.rushOrderPriceTv = null;
        target.numTv = null;
        target.priceTv3 = null;
        target.orderContent = null;
        target.createTimeTv = null;
        target.payTimeTv = null;
        target.payFinishTv = null;
        target.sureTv = null;
    }
}
