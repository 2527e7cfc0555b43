/*
 * Plain record of one delivery batch, with its amount kept as a string.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class DispatchRecord {
    public String createtime;
    public String deliveryid;
    public String deliverynum;
    public String amount;
    public String batchnum;
}
