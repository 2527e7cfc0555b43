/*
 * Plain record of one service bill's details; unlike BillRecordDetailsData, every field here is a
 * string, status included, so status checks compare text.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class ServiceBillInfo {

    public String billid;
    public String buyername;
    public String sellername;
    public String orderid;
    public String ordercode;
    public String ordertype;
    public String goodsname;
    public String billamount;
    public String billpay;
    public String billfinished;
    public String touserid;
    public String fromuserid;
    public String finishtime;
    public String duetime;
    public String status;
    public String createtime;
    public String fromcuserid;

}
