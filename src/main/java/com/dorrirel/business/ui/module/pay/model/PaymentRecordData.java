/*
 * Response wrapper whose data holds the user's list of membership payment records.
 */
package com.dorrirel.business.ui.module.pay.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.pay.model.entity.PaymentRecord;

import java.util.List;

/**
 * 用户会员申请列表数据
 */
public class PaymentRecordData extends BaseData {
    public List<PaymentRecord> data;
}
