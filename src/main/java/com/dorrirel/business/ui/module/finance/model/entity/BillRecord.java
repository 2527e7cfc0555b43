/*
 * Plain record of one payment log entry for a bill, with an int status and a string amount.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class BillRecord {
    public String logid;
    public String billcode;
    public String pay_time;
    public int status;
    public String amount;
    public String paytitle;
    public String serialnum;
}
