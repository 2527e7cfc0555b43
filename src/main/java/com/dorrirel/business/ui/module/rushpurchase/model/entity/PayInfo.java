/*
 * Plain serializable holder for one set of payment parameters. Every field is a String, including
 * timestamp, and no field is checked or converted here.
 */
package com.dorrirel.business.ui.module.rushpurchase.model.entity;

import java.io.Serializable;

public class PayInfo implements Serializable{

    public String payType;
    public String extData;
    public String alipayParameter;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String orderno;
    public String sign;

}
