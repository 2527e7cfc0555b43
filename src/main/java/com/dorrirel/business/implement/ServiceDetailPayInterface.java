package com.dorrirel.business.implement;

import com.dorrirel.business.ui.module.serviceorder.entity.data.PayTypeData;

/**
 * 服务订单支付方式选择回调
 */
public interface ServiceDetailPayInterface {
    void onBack(PayTypeData payTypeData);
}
