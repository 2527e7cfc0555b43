/*
 * Response wrapper that keeps a list of RushPayment records in its public data field, on top of
 * what BaseData carries.
 */
package com.dorrirel.business.ui.module.rushpurchase.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPayment;

import java.util.List;

public class RushPaymentData extends BaseData {
    public List<RushPayment> data;
}
