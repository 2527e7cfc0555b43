package com.dorrirel.business.ui.module.serviceprovider.adpater;

import android.content.Context;

import com.dorrirel.business.model.Goods;
import com.dorrirel.business.ui.module.homemore.adapter.RecommandProductAdapter;

import java.util.List;

/**
 * 服务商首页的服务商品: the same goods grid cells as the recommended goods.
 */
public class ServiceProviderAdapter extends RecommandProductAdapter {

    public ServiceProviderAdapter(Context context, List<Goods> list) {
        super(context, list);
    }
}
