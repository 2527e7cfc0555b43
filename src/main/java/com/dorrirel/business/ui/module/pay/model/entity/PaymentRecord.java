/*
 * Serializable record of one membership payment, with amounts as doubles, status and type as ints
 * and a nested Invoiceinfo, listed through PaymentRecordData.
 */
package com.dorrirel.business.ui.module.pay.model.entity;

import java.io.Serializable;

/**
 * 支付记录
 */
public class PaymentRecord implements Serializable {
    public int isapply;
    public Invoiceinfo invoiceinfo;
    public String spname;
    public String id;
    public double price;
    public String createtime;
    public String servdays;
    public int paystatus;
    public String num;
    public int paytype;
    public double cost;
    public String suitdesc;
    public String userid;

}
