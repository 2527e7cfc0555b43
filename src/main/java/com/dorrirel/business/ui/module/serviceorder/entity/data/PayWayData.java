/*
 * Wraps the list of PayTypeData entries held by a ServicePayData's payWay.
 */
package com.dorrirel.business.ui.module.serviceorder.entity.data;

import java.util.List;

public class PayWayData {
    private List<PayTypeData> payType;

    public List<PayTypeData> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeData> payType) {
        this.payType = payType;
    }
}
