/*
 * Response wrapper whose data carries one payment result.
 */
package com.dorrirel.business.ui.module.pay.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.pay.model.entity.Payment;

/**
 * 支付结果
 */
public class PaymentData extends BaseData {
    public Payment data;
}
