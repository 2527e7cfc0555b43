/*
 * Plain payment-result fields read from PaymentData; unlike the other entities it is not
 * Serializable, and every value is a string.
 */
package com.dorrirel.business.ui.module.pay.model.entity;

public class Payment {
    public String payType;
    public String noncestr;
    public String orderno;
    public String sign;
    public String timestamp;
    public String prepayid;
    public String appid;
    public String partnerid;
    public String alipayParameter;
    public String extData;
}
