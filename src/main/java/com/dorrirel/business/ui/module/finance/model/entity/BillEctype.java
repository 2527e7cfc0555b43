/*
 * Plain record of one bill line with public fields only; every field but the int status is a
 * string, including type and all amounts.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class BillEctype {
    public String barid;
    public String billcode;
    public String ectypeid; //关联收发货记录
    public String should_amount;
    public String actual_amount;
    public String type;
    public String createuserid;
    public String createcuserid;
    public String ordercode;
    public String orderid;

    public String amount;
    public int status;
    public String createtime;
    public String billid;
}
