/*
 * Plain record of one payment log entry for a service bill; status is a string here, unlike
 * BillRecord's int.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class ServicebillLog {

    public String logid;
    public String orderid;
    public String amount;
    public String paytitle;
    public String payname;
    public String serialnum;
    public String status;
    public String pay_time;

}
