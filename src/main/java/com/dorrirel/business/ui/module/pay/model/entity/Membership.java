/*
 * Serializable service level shown by MembershipServiceAdapter and handed whole to
 * PrePaymentActivity as an intent extra.
 */
package com.dorrirel.business.ui.module.pay.model.entity;

import java.io.Serializable;

/**
 * 服务级别实体类
 */
public class Membership implements Serializable {
    public String endTime;
    public String img;
    public double price;
    public String servdays;
    public String spid;
    public String spname;
    public String suitdesc;
}
