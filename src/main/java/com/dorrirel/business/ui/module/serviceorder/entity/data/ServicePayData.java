/*
 * Payment details for a service bill: amount, bill id and the available pay types.
 */
package com.dorrirel.business.ui.module.serviceorder.entity.data;

public class ServicePayData {
    /**
     * The amount is kept as text, so no rounding or parsing happens here; callers convert it when
     * they need a number.
     */
    private String payAmount;
    private String billId;
    /**
     * Nested holder whose getPayType gives the list of pay type entries.
     */
    private PayWayData payWay;

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public PayWayData getPayWay() {
        return payWay;
    }

    public void setPayWay(PayWayData payWay) {
        this.payWay = payWay;
    }
}
